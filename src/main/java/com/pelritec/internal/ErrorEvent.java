/*
 * An immutable record of one error captured by the stat agent. It stamps its creation time in
 * milliseconds and keeps only the thread's name, not the thread itself.
 */
package com.pelritec.internal;

import android.content.Context;

/**
 * One error event of the stat agent: session, type (2 a crash, 3 a reported error), exception and
 * thread.
 */
public class ErrorEvent {
    public final int session;
    public final int type;
    public final Throwable error;
    public final String threadName;
    public final long timestamp = System.currentTimeMillis();

    public ErrorEvent(Context context, int session, int type, Throwable error, Thread thread, Object extra) {
        this.session = session;
        this.type = type;
        this.error = error;
        // thread must be non-null, because getName is called on it here.
        this.threadName = thread.getName();
    }

    @Override
    public String toString() {
        return "ErrorEvent{session=" + session + ", type=" + type + ", thread=" + threadName + ", error=" + error + '}';
    }
}
