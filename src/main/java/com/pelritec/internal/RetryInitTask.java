/*
 * Runs after the 3-second delay that InitResultTask sets, and repeats the platform-info query with
 * the original init result.
 */
package com.pelritec.internal;

public class RetryInitTask implements Runnable {
    public final InitResultTask initTask;

    public RetryInitTask(InitResultTask task) {
        this.initTask = task;
    }

    @Override
    public void run() {
        InitResultCallback callback = this.initTask.callback;
        callback.proxy.queryPlatformInfo(callback.result);
    }
}
