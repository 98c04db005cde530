/*
 * Stand-in for Tencent Bugly's crash reporting (crash SDK, not rebuilt; Bugly is served only as
 * an AAR): it keeps the app id it was started with and reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static String appId;

    /**
     * The context and isDebug are ignored; Bugly uses isDebug to turn on its debug logging.
     */
    public static void initCrashReport(Context context, String crashAppId, boolean isDebug) {
        appId = crashAppId;
    }
}
