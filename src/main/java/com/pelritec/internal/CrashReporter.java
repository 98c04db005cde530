/*
 * Records an uncaught crash for the analytics agent when reporting is on, flushes pending data,
 * and then passes the crash on to the handler that AgentCore kept as default.
 */
package com.pelritec.internal;

import android.content.Context;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        // Reports nothing when the agent is disabled or has no context; the crash still goes on to
        // the previous handler.
        boolean report = AgentSettings.statEnabled && AgentCore.context != null;

        // The error event and the log entry also need crash reporting switched on, while the flush
        // below needs only report.
        if (report && AgentSettings.crashReport) {
            Analytics analytics = Analytics.getInstance(AgentCore.context);
            Context ctx = AgentCore.context;
            ErrorEvent crashReport = new ErrorEvent(ctx, AgentCore.getSession(ctx, false, null), 2, throwable, thread, null);
            analytics.send(crashReport, null, false, true);
            AgentCore.logger.log("MTA has caught the following uncaught exception:");

            // The throwable goes to the log store only at logger level 6 or below, and only when a
            // store is set.
            if (AgentCore.logger.level <= 6) {
                ErrorLogger errorLogger = AgentSettings.logStore;
                if (errorLogger != null) {
                    errorLogger.logError(throwable);
                }
            }
        }

        if (report) {
            AgentCore.flush(AgentCore.context);
        }
        if (AgentCore.defaultHandler != null) {
            if (AgentCore.logger.enabled) {
                AgentCore.logger.log("Call the original uncaught exception handler.");
            }

            // A default handler that is itself a CrashReporter is not called, so the crash is not
            // routed into this same type again.
            if (!(AgentCore.defaultHandler instanceof CrashReporter)) {
                AgentCore.defaultHandler.uncaughtException(thread, throwable);
                return;
            }
        }
    }
}
