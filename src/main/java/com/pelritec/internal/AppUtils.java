/*
 * Static helpers for empty-string checks, lowercase MD5 hex digests, Unix-second timestamps, the
 * app version name and the activation report URL; the three public static string fields start
 * empty and are read by the getters.
 */
package com.pelritec.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pelritec.sdk.PelriTecConstant;

import java.security.MessageDigest;

@SuppressLint({"DefaultLocale", "NewApi"})
public class AppUtils {

    public static String cachedVersionName = "";

    public static String cachedAppId = "";

    public static String bundleId = "";

    // True for null or a zero-length string; a string of spaces counts as non-empty.
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        if (str.equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    // Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or null if hashing fails; a
    // null argument throws inside the try and so also gives null.
    public static String md5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(str.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // OR-ing 0x100 forces three hex digits so substring(1,3) keeps two with a leading
                // zero: byte 0x0A gives "10a", then "0A".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).toUpperCase().substring(1,3));
            }
            return sb.toString().toLowerCase();

        } catch (Exception e) {
            return null;
        }
    }

    public static String currentTimeSeconds() {
        Long timeStamp = System.currentTimeMillis() / 1000;
        return timeStamp.toString();
    }

    // While cachedVersionName is empty and a context is given, reads versionName for this package,
    // returning "" if the lookup throws; otherwise returns the cached field as is.
    public static String getVersionName(Context context) {
        if (isEmpty(cachedVersionName) && context != null) {
            try {
                String packageName = context.getPackageName();
                return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }

        return cachedVersionName;
    }

    /**
     * The URL of the device activation report (logActive).
     */
    public static String getApiUrl() {
        return StringUtil.concat(new StringBuilder(), PelriTecConstant.userBaseUrl, "logActive");
    }
}
