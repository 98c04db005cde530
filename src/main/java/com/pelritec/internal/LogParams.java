/*
 * Holds the connection shared with LogUploadTask and builds a log payload string. buildParams
 * joins func, ad channel ids, game, timestamp, platform, device and app details as key=value pairs
 * separated by "&", inserting the values as they are. It then wraps the whole string in a
 * one-element JSON-style array such as ["func=x&...&bundleId=y"].
 */
package com.pelritec.internal;

import android.content.Context;
import android.os.Build;

import com.pelritec.game.model.SGVar;

import java.net.HttpURLConnection;
import java.util.Locale;

@SuppressWarnings("ALL")
public class LogParams {

    /**
     * Static, so it is shared by every instance; LogUploadTask assigns and uses it.
     */
    public static HttpURLConnection connection;

    public LogParams(LogUploadTask task) {}

    public static class LogParamsHolder {
        public final static LogParams instance = new LogParams(null);
    }

    public static String buildParams(Context context,String info) {
        String params = "";
        String time = AppUtils.currentTimeSeconds();
        params = params + "func="+info+"&";
        params = params + StringUtil.newBuilder("adChannelChildId", "=").append(SGVar.adChannelChildId).append("&").toString();
        params = params + "adChannelId=" + SGVar.advertiseId + "&";
        params = params + "game=" + SGVar.productId + "&";
        params = params + "timestamp="+time+"&";
        // The platform is SGVar.partner when the channel is exactly "mengbao"; otherwise it is the
        // channel lowercased with English locale rules.
        params = params + new StringBuilder().append("platform").append("=").append("mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH)).append("&").toString();
        params = params + "deviceId=" + DeviceInfo2.getAndroidId(context) + "&";
        params = params + "deviceModel=" + android.os.Build.MODEL + "&";
        params = params + "osVersion=" + android.os.Build.VERSION.RELEASE + "&";
        params = params + "gameVersion=" + AppUtils.getVersionName(context) + "&";
        params = params + "bundleId=" + AppUtils.bundleId;
        params = "[\""+params+"\"]";
        return params;
    }


}
