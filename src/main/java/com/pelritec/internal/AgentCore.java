/*
 * Static state shared by the stat code: the application context, the last flush time and the
 * logger. initialize must run before onForeground or onBackground, because both read context.
 * reportError hands an event to Analytics.send with an immediate flush. flush writes each pending
 * event to the logger at error level and empties the list under the Analytics lock.
 */
package com.pelritec.internal;

import android.content.Context;

/**
 * The stat agent's entry: on init it takes over uncaught exceptions; it keeps the session and the
 * foreground state, and logs the events waiting to be reported.
 */
public class AgentCore {
    public static Context context;
    public static long lastReportTime = 0L;
    public static AgentLogger logger = StatUtil.getLogger();
    public static Thread.UncaughtExceptionHandler defaultHandler;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is saved in defaultHandler before CrashReporter replaces it, so the
        // handler is not lost.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
    }

    /**
     * The current session id; a new session starts when there is none, it has timed out, or a new
     * one is asked for.
     */
    public static int getSession(Context ctx, boolean renew, Object extra) {
        long now = System.currentTimeMillis();
        // A session ends after sessionTimeoutSec passes without a call. With 30 s, for example, a
        // call 31 s after the last one starts a new id. Every call resets sessionStart, so the
        // timeout counts from the most recent call, not the first.
        if (renew || StatUtil.sessionId == -1 || now - StatUtil.sessionStart > AgentSettings.sessionTimeoutSec * 1000L) {
            // The new id is the current time in whole seconds, cast to int.
            StatUtil.sessionId = (int) (now / 1000);
        }
        StatUtil.sessionStart = now;
        return StatUtil.sessionId;
    }

    public static void flush(Context ctx) {
        Analytics analytics = Analytics.getInstance(ctx);
        // This locks the same monitor as the synchronized send, so events added meanwhile wait
        // until the clear finishes and are not dropped.
        synchronized (analytics) {
            for (ErrorEvent report : analytics.pending) {
                logger.error(report);
            }
            analytics.pending.clear();
        }
        lastReportTime = System.currentTimeMillis();
    }

    public static void reportError(Context ctx, Throwable t) {
        // The session is kept (renew is false) and immediately is true, so the error is logged at
        // once.
        Analytics.getInstance(ctx).send(new ErrorEvent(ctx, getSession(ctx, false, null), 3, t, Thread.currentThread(), null), null, false, true);
    }

    public static void onForeground() {
        Analytics.getInstance(context).activityCount++;
    }

    public static void onBackground() {
        Analytics.getInstance(context).activityCount--;
    }

    public static void trackPage(String pageId, int duration) {
        logger.debug("track page " + pageId + " " + duration);
    }
}
