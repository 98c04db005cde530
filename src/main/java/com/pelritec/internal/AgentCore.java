package com.pelritec.internal;

import android.content.Context;

/**
 * 统计模块的入口：初始化时接管未捕获异常，管理会话和前后台状态，把待上报的事件写入日志
 */
public class AgentCore {
    public static Context context;
    public static long lastReportTime = 0L;
    public static AgentLogger logger = StatUtil.getLogger();
    public static Thread.UncaughtExceptionHandler defaultHandler;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
    }

    /**
     * 当前会话号；没有会话、会话超时或要求新会话时开始新会话
     */
    public static int getSession(Context ctx, boolean renew, Object extra) {
        long now = System.currentTimeMillis();
        if (renew || StatUtil.sessionId == -1 || now - StatUtil.sessionStart > AgentSettings.sessionTimeoutSec * 1000L) {
            StatUtil.sessionId = (int) (now / 1000);
        }
        StatUtil.sessionStart = now;
        return StatUtil.sessionId;
    }

    public static void flush(Context ctx) {
        Analytics analytics = Analytics.getInstance(ctx);
        synchronized (analytics) {
            for (CrashReport2 report : analytics.pending) {
                logger.error(report);
            }
            analytics.pending.clear();
        }
        lastReportTime = System.currentTimeMillis();
    }

    public static void reportError(Context ctx, Throwable t) {
        Analytics.getInstance(ctx).send(new CrashReport2(ctx, getSession(ctx, false, null), 3, t, Thread.currentThread(), null), null, false, true);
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
