/*
 * Stand-in for the ByteDance AppLog SDK (analytics, not rebuilt): it sends nothing and keeps
 * the configuration and the user id it was given, so that a run can read them.
 */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static InitConfig config;
    public static boolean enableLog;
    public static String userUniqueId;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }
}
