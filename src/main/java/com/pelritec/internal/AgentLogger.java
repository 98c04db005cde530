/*
 * Wraps android.util.Log with a fixed tag, an on/off switch and a minimum priority, and every
 * method routes through print. A Throwable is logged with its full stack trace instead of its
 * toString.
 */
package com.pelritec.internal;

import android.util.Log;

public class AgentLogger {
    public final String tag;
    public boolean debugEnabled = true;
    public boolean enabled = true;
    public int level = Log.VERBOSE;

    public AgentLogger(String tag) {
        this.tag = tag;
    }

    private void print(int priority, Object msg) {
        // Priorities follow Log's ordering, VERBOSE lowest and ERROR above WARN. With level set to
        // WARN, for example, debug and info messages are dropped.
        if (enabled && priority >= level) {
            Log.println(priority, tag, msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
        }
    }

    public void verbose(Object msg) {
        print(Log.VERBOSE, msg);
    }

    public void debug(Object msg) {
        print(Log.DEBUG, msg);
    }

    public void info(Object msg) {
        print(Log.INFO, msg);
    }

    public void log(Object msg) {
        print(Log.INFO, msg);
    }

    public void warn(Object msg) {
        print(Log.WARN, msg);
    }

    public void error(Object msg) {
        print(Log.ERROR, msg);
    }

    public void logError(Throwable t) {
        print(Log.ERROR, t);
    }

    public void trace(Object msg) {
        print(Log.DEBUG, msg);
    }
}
