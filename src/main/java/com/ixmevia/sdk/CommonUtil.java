/*
 * Reads device values for Lua: the device id from DeviceInfo, the screen size from the display
 * metrics, and the type name of the active network.
 */
package com.ixmevia.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.pelritec.internal.DeviceInfo;

/**
 * Device information handed to Lua.
 */
public class CommonUtil {

    public static String getDeviceID(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    /**
     * The screen resolution as width*height, e.g. 1080*1920.
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height follow the current orientation, so a rotated 1080*1920 screen reports
        // 1920*1080.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * The current network type, e.g. WIFI or MOBILE; NONE when not connected.
     */
    public static String getNetConnectStatus(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but is not connected also gives NONE.
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
