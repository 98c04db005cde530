/*
 * Records once per process whether the app may write system settings. getInstance builds one
 * shared instance with double-checked locking on a volatile field, so the context passed on later
 * calls is ignored. The constructor first checks the declared WRITE_SETTINGS permission and, from
 * API 23, calls Settings.System.canWrite through reflection, whose answer replaces the first one.
 */
package com.pelritec.internal;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class WriteSettingsChecker {
    public static volatile WriteSettingsChecker instance = null;
    public int maxLogCount = 10;
    public int errorCount = 0;
    public Context appContext = null;
    public boolean canWrite = false;

    public static WriteSettingsChecker getInstance(Context context) {
        if(instance == null) {
            synchronized(WriteSettingsChecker.class) {
                if(instance == null) {
                    instance = new WriteSettingsChecker(context);
                }
            }
        }
        return instance;
    }

    public WriteSettingsChecker(Context context) {
        this.appContext = context.getApplicationContext();

        try {
            this.canWrite = CommonUtils.hasPermission(this.appContext, "android.permission.WRITE_SETTINGS");
            if (this.canWrite && Build.VERSION.SDK_INT >= 23) {
                Method canWriteMethod = Settings.System.class.getDeclaredMethod("canWrite", new Class[]{Context.class});
                canWriteMethod.setAccessible(true);
                this.canWrite = ((Boolean) canWriteMethod.invoke((Object)null, new Object[]{this.appContext})).booleanValue();
            }
        } catch (Throwable t) {
            // A failure leaves canWrite at its last value; stack traces print only while
            // errorCount is under maxLogCount.
            if (this.errorCount++ < this.maxLogCount) {
                t.printStackTrace();
            }

        }
    }
}
