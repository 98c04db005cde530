/*
 * Builds a role upgrade log record and queues it in the local event store. logRoleUpgrade collects
 * common device, user and game fields through addCommonParams, adds the role fields, encodes
 * everything as a URL query string with buildQuery, and saves it with the current Unix-second time
 * as a DCBean.
 */
package com.pelritec.internal;

import android.content.Context;
import android.os.Build;

import com.pelritec.game.model.SGVar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

public class RoleLogRequest {
    public Context context;
    public boolean debugMode;
    public int retryCount;
    public int timeout;

    public RoleLogRequest(EventUploadTask eventUploadTask) {
        this.retryCount = 10;
        this.timeout = 30000;
        this.debugMode = false;
    }


    /**
     * The JVM creates INSTANCE only when Holder is first used, and class initialisation runs once,
     * so every caller sees the same instance.
     */
    public static class Holder {
        public static final RoleLogRequest INSTANCE = new RoleLogRequest(null);
    }

    /**
     * LinkedHashMap keeps insertion order, so the query lists func first, then the common fields,
     * then roleName, level and a fixed vipLevel of 0.
     */
    public void logRoleUpgrade(Context context, String roleName, String roleLevel) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        map.put("func", "logRoleUpgrade");
        addCommonParams(this.context, map);

        map.put("roleName", roleName);
        map.put("level", roleLevel);
        map.put("vipLevel", "0");

        DCBean dcBean = new DCBean(AppUtils.currentTimeSeconds(), buildQuery(map));

        // The application context is stored rather than the passed context, so the static field
        // does not hold on to an activity.
        EventStore.appContext = context.getApplicationContext();
        EventStore.EventStoreHolder.instance.saveEvent(dcBean);
    }

    /**
     * Returns "" for a null or empty map. Otherwise writes func first and removes it from the
     * caller's map, then appends each remaining key=value with the value UTF-8 URL-encoded, and
     * drops the trailing '&'. For example {func: logRoleUpgrade, level: 5} gives
     * "func=logRoleUpgrade&level=5"; a map without func gives "func=null&..." because null values
     * become "null".
     */
    public static String buildQuery(LinkedHashMap<String, Object> params) {
        if (params == null || params.isEmpty() || params.size() == 0) {
            return "";
        }

        StringBuilder content = new StringBuilder();

        try {
            content.append("func").append("=").append(URLEncoder.encode(String.valueOf(params.get("func")), "UTF-8")).append("&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.remove("func");
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                String value = String.valueOf(params.get(key));
                content.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
        }
        return content.substring(0, content.length() - 1);
    }

    /**
     * A null map returns at once. SGVar.meUser and, unless the channel is "mengbao", SGVar.channel
     * must be non-null, or the reads below throw NullPointerException.
     */
    public static void addCommonParams(Context context, LinkedHashMap<String, Object> params) {
        if (params == null) {
            return;
        }

        PayInfo payInfo = SGVar.meUser;

        String sdkVer = "2.1.2";

        String timeStamp = AppUtils.currentTimeSeconds();

        params.put("adChannelChildId", SGVar.adChannelChildId);
        params.put("adChannelId", SGVar.advertiseId);
        params.put("game", SGVar.productId);
        params.put("serverId", SGVar.serverId);
        params.put("timestamp", timeStamp);
        params.put("uid", payInfo.uid);
        params.put("uname", payInfo.userName);

        params.put("sdk_platform", "Android");

        String channelName;
        // For the "mengbao" channel the partner value is sent as the platform; other channels are
        // lowercased with the English locale, so "TITAN" becomes "titan" even on a Turkish-locale
        // device.
        if ("mengbao".equals(SGVar.channel)) {
            channelName = SGVar.partner;
        } else {
            channelName = SGVar.channel.toLowerCase(Locale.ENGLISH);
        }
        params.put("platform", channelName);

        params.put("ip", DeviceInfo2.getIpAddress(true));
        params.put("deviceId", DeviceInfo2.getAndroidId(context));
        params.put("deviceType", "1");
        params.put("deviceModel", Build.MODEL);
        params.put("macAddress", DeviceInfo2.getMacAddress(context));
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("sdkVersion", sdkVer);
        params.put("gameVersion", AppUtils.getVersionName(context));
        params.put("wifiSsid", DeviceInfo2.getWifiSsid(context));
        params.put("bundleId", AppUtils.bundleId);
        params.put("wifiBssid", DeviceInfo2.getWifiBssid(context));
        params.put("imei", DeviceInfo2.getImei(context));
        params.put("roleId", payInfo.roleId);
        params.put("serverName", SGVar.serverName);

        params.put("pay_tencent", DeviceInfo2.checkPackageInstalled(context, "com.tencent.unipay"));
    }
}
