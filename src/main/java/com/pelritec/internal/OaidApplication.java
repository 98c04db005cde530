/*
 * Application subclass that sets up a crash reporter and the device identifier library when the
 * process starts, and keeps a static oaid field that is read through getOaid.
 */
package com.pelritec.internal;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.tencent.bugly.crashreport.CrashReport;

/*
 * OAID：匿名设备标识符。
 */

public class OaidApplication extends Application {
    public static String oaid;

    public IdentifierListener.OaidCallback oaidListener = new IdentifierListener.OaidCallback(){

    };


    public static String getOaid() {
        return oaid;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so this library entry point is called before
        // InitSdk below.
        JLibrary.InitEntry(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        IdentifierListener  listener = new IdentifierListener(oaidListener);
        long start = System.currentTimeMillis();
        // InitSdk returns an integer result code. Any code not listed in the switch leaves oaid
        // unchanged.
        int result = MdidSdkHelper.InitSdk(getApplicationContext(), true, listener);

        long consumeTime = System.currentTimeMillis() - start;
        // 以下初始化结果把 OAID 置为空串
        switch (result){
            case 1008612:
                oaid = "";
                break;
            case 1008613:
                oaid = "";
                break;
            case 1008611:
                oaid = "";
                break;
            case 1008615:
                oaid = "";
                break;

        }

    }
}
