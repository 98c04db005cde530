package com.ixmevia.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.pelritec.internal.DeviceInfo;

/**
 * 传给 Lua 的设备信息
 */
public class CommonUtil {

    public static String getDeviceID(Context context) {
        return DeviceInfo.getDeviceId2(context);
    }

    /**
     * 屏幕分辨率，宽*高，例如 1080*1920
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * 当前网络类型，例如 WIFI、MOBILE；没有连接时为 NONE
     */
    public static String getNetConnectStatus(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
