/*
 * Process-wide static state shared by any code that reads or writes it directly: ids, channel and
 * product strings, server and platform init flags, the current user as a PayInfo, a game config
 * and an extra Bundle.
 */
package com.pelritec.game.model;

import android.os.Bundle;

import com.pelritec.internal.PayInfo;

public class SGVar {
    public static String adChannelChildId = "0";
    public static String advertiseId = "0";
    public static boolean enableDebug = false;
    public static Bundle extBundle = new Bundle();
    public static boolean isSupportLogout = true;
    public static PayInfo meUser = new PayInfo();
    public static String orderID = "";
    public static int orientation = 2;

    /**
     * Resets only location, productId, serverId, snsChannelParameter, serverHasInit, meUser,
     * enableDebug and channel, and empties extBundle in place so existing references to it stay
     * valid. orderID, gameConfig, signKey, platformHasInit and the other fields keep their values.
     */
    public static void clear() {
        location = "";
        productId = "";
        serverId = "";
        snsChannelParameter = new Bundle();
        serverHasInit = false;
        meUser = new PayInfo();
        enableDebug = false;
        channel = "";
        extBundle.clear();
    }

    /**
     * Declared below clear, but all static initializers run when the class loads, before clear can
     * be called.
     */
    public static String location = "";
    public static String productId = "";
    public static String dataAnaChannel = "";
    public static String productName = "";
    public static String serverId = "";
    public static String serverName = "";
    public static String coinName = "";
    public static String facebookAppId = "";
    public static String channel = "";
    public static Bundle snsChannelParameter = new Bundle();
    public static boolean platformHasInit = false;
    public static boolean serverHasInit = false;
    public static SGGameConfig gameConfig = new SGGameConfig();
    public static String signKey = "";
    public static String version = "";
    public static String partner = "";
}
