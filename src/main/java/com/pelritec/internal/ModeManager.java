/*
 * A process-wide holder of one int mode. It is created lazily under the class lock, so concurrent
 * first calls all get the same instance.
 */
package com.pelritec.internal;

import android.content.Context;

public class ModeManager {
    private static ModeManager instance;
    public int mode;

    public static synchronized ModeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ModeManager();
        }
        return instance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
