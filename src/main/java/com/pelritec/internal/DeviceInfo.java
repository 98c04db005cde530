/*
 * Static device helpers: an MD5-hashed device identifier kept in a static cache once computed, the
 * first non-loopback IPv4 address, and the system user agent with control and non-ASCII characters
 * escaped. getDeviceId prefers the ANDROID_ID setting and falls back to the telephony device ID.
 */
package com.pelritec.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

@SuppressLint("DefaultLocale")
public class DeviceInfo {

    public static String[] DEVICE_PLACEHOLDER = new String[]{"/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/qemud",};

    /**
     * Stays empty until getDeviceId computes a value. After that the value is returned without
     * touching the context.
     */
    public static String cachedDeviceId = "";

    /**
     * Returns the cache when filled; with an empty cache and a null context it returns the empty
     * cache unchanged. If the telephony call throws SecurityException, the hash is taken of the
     * literal "refuse", so all such devices share one ID.
     */
    public static String getDeviceId(Context context) {
        if (!CommonUtils2.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }

        if (context != null) {
            String deviceId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (CommonUtils2.isEmpty(deviceId)) {
                deviceId = "refuse";
                try {
                    TelephonyManager tm = (TelephonyManager) context.
                            getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                } catch (SecurityException ignored) {
                }
            }

            cachedDeviceId = CommonUtils2.md5(deviceId).toLowerCase();
        }

        return cachedDeviceId;
    }

    public static String getIpAddress(boolean useIPv4) {
        try {
            Enumeration<?> networkInterfaces = NetworkInterface.getNetworkInterfaces();

            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) networkInterfaces.nextElement();
                Enumeration<?> inetAddresses = networkInterface.getInetAddresses();

                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }

                if (!TextUtils.isEmpty(""))
                    break;
            }
        } catch (Exception ignored) {
        }

        return "127.0.0.1";
    }

    /**
     * On API 17 and later asks WebSettings for the default user agent with the held application
     * context, falling back to the http.agent property if that throws; older versions read the
     * property directly.
     */
    public static String getUserAgent() {
        String userAgent;
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.Holder.instance.context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= 31 || c >= 127) {
                sb.append(String.format("\\u%04x", new Object[]{Integer.valueOf(c)}));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
