/*
 * Reads device identifiers and network details from Android system services. getAndroidId hashes
 * the Android ID, falling back to getImei, and keeps the hash in androidId; getMacAddress and
 * checkPackageInstalled also store results in static fields, so later calls can return them
 * without querying again. The Wi-Fi and IP helpers query on every call and return an empty string
 * or a loopback literal when nothing is available.
 */
package com.pelritec.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public final class DeviceInfo2 {
    /**
     * -1 means not yet checked; checkPackageInstalled then stores 1 for found or 0 for not found.
     */
    public static int packageCheckState = -1;
    public static String androidId = "";
    public static String deviceId;
    public static String macAddress;

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Overwrites the static deviceId on every call; a missing permission stores "refuse"
            // instead, while other exceptions propagate.
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            deviceId = "refuse";
        }
        return deviceId;
    }

    public static String getMacAddress(Context context) {
        // Only a null or empty stored value triggers a lookup, so a null from WifiManager or an
        // empty wlan0 result is retried on the next call, but a kept placeholder is returned from
        // then on.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                    .getMacAddress();
            // 系统返回占位地址时, 改从wlan0网卡读取
            if ("02:00:00:00:00:00".equals(macAddress)) {
                // Keeps this value when no interface is named wlan0 or enumeration throws.
                String str = "02:00:00:00:00:00";
                try {
                    List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface nif : all) {
                        if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            str = "";
                            break;
                        }
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Bytes {0x1A, 0x2B} give "1A:2B:"; the trailing colon is then removed
                            // and the result lower-cased to "1a:2b".
                            res1.append(String.format("%02X:", b));
                        }
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        str = res1.toString().toLowerCase(Locale.ENGLISH);
                        break;
                    }
                } catch (Exception ignored) {
                }
                macAddress = str;
            }
        }
        return macAddress;
    }

    public static String getAndroidId(Context context) {
        // Once androidId holds a hash, it is returned without using the context.
        if (!AppUtils.isEmpty(androidId)) {
            return androidId;
        }
        // With a null context and nothing stored, the initial empty string is returned.
        if (context != null) {
            String uid = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (AppUtils.isEmpty(uid)) {
                // 取不到android_id时改用设备号
                uid = getImei(context);
            }
            androidId = (AppUtils.md5(uid)).toLowerCase();
        }
        return androidId;
    }

    public static String getWifiBssid(Context mContext) {
        if (mContext == null) {
            return "";
        } else {
            ConnectivityManager conMan = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMan
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Only a connected Wi-Fi network yields a BSSID; missing Wi-Fi info, a disconnected
            // state or a null WifiInfo all give "".
            if (networkInfo != null
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                WifiManager wifiManager = (WifiManager) mContext
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return wifiInfo == null ? "" : wifiInfo.getBSSID();
            } else {
                return "";
            }
        }
    }

    public static String getWifiSsid(Context mContext) {
        if (mContext == null) {
            return "";
        } else {
            ConnectivityManager conMan = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMan
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Follows the same rules as getWifiBssid but returns the SSID.
            if (networkInfo != null
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                WifiManager wifiManager = (WifiManager) mContext
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return wifiInfo == null ? "" : wifiInfo.getSSID();
            } else {
                return "";
            }
        }
    }

    public static String getIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            // Returns the first non-loopback IPv4 address in interface enumeration order, skipping
            // IPv6 addresses.
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf
                        .getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
                if (!TextUtils.isEmpty("")) {
                    break;
                }
            }
        } catch (Exception e) {
        }
        // Reached when no such address exists or enumeration throws.
        return "127.0.0.1";
    }

    public static int checkPackageInstalled(Context context, String pkg) {
        // The first call's result is kept for every later call, whatever pkg they pass.
        if (packageCheckState == -1) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
                if (packageInfo != null) {
                    packageCheckState = 1;
                } else {
                    packageCheckState = 0;
                }
            } catch (PackageManager.NameNotFoundException e) {
                packageCheckState = 0;
            }
        }
        return packageCheckState;
    }
}
