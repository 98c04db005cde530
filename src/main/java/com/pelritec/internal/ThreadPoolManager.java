/*
 * Lazily creates and hands out two executors that share one factory making daemon threads: a
 * growing pool for one-off tasks and a single-thread scheduler. Daemon threads do not keep the JVM
 * alive.
 */
package com.pelritec.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    public ExecutorService executor;
    public ScheduledExecutorService scheduledExecutor;
    public int poolSize;
    public ThreadFactory threadFactory;

    public ThreadPoolManager() {
        // poolSize is the CPU count, used to cap the general pool at 16 threads per core; 8 cores
        // allow 128 threads.
        poolSize = Runtime.getRuntime().availableProcessors();

        if (threadFactory == null) {
            threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    final Thread t = new Thread(runnable);
                    t.setDaemon(true);
                    return t;
                }
            };
        }
    }

    public void execute(Runnable command) {
        if (executor == null) {
            // SynchronousQueue holds no tasks, so each task goes to an idle thread or a new one;
            // with all poolSize*16 threads busy, execute throws RejectedExecutionException under
            // the default policy. Idle threads end after 60 seconds, and a core size of 0 lets the
            // pool shrink to none.
            executor = new ThreadPoolExecutor(0, poolSize * 16,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    threadFactory);
        }
        executor.execute(command);
    }

    public ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            // One worker thread, so scheduled tasks run one at a time in order of their due times.
            scheduledExecutor = new ScheduledThreadPoolExecutor(1, threadFactory);
        }
        return scheduledExecutor;
    }
}
