/*
 * Gathers device, app and session facts and keeps each in a static field, so a value is looked up
 * once per process and later calls return the cached copy. Blank or null results mostly count as
 * not cached, so those lookups run again on the next call. The event index and the
 * first-activation flag are also persisted through PrefsHelper, so they carry across process
 * restarts. Some getters are synchronized on the class, while others read and write their fields
 * without locking. Small helpers for dates, version parsing, gzip and rethrowing exceptions share
 * the class.
 */
package com.pelritec.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPInputStream;

public class StatUtil {
    public static DisplayMetrics displayMetrics;
    public static String deviceId;
    public static Random random;
    public static int sessionId = -1;
    public static long sessionStart = -1;
    public static String appVersion = "";
    /**
     * -1 means not yet loaded from preferences.
     */
    public static volatile int eventIndex = -1;
    public static AgentLogger logger;
    /**
     * -1 means unread; otherwise it is 1 for the first run and 0 after.
     */
    public static int firstActivate = -1;
    public static String macAddress;
    public static long lastDayStart = -1;
    public static int reportCount = 0;

   
    public static String processName; // 当前进程的名称
    public static String deviceModel;
    public static String language = "";
    public static String simOperator;
    public static String osVersion;
    public static String appVersionName = "";
    public static int jailbreak = -1;
    public static String cachedSdCardInfo;
    public static String cachedSensors;
    public static String cachedRomInfo;
    public static long totalMemory;

    /**
     * When AgentSettings.appendProcessName is set, builds from name and an underscore, then
     * appends the current process name; if the name cannot be found, name comes back unchanged and
     * the lookup is retried next call.
     */
    public static String appendProcessSuffix(Context context, String name) {
        if(AgentSettings.appendProcessName) {
            if(processName == null) {
                processName = getProcessName(context);
            }

            if(processName != null) {
                StringBuilder builder = StringUtil.newBuilder(name, "_");
                builder.append(processName);
                name = builder.toString();
            }
        }

        return name;
    }

    public static synchronized String getMacAddress(Context context) {
        if(macAddress == null || macAddress.trim().length() == 0) {
            // Without the permission, or when the lookup throws or returns null, the cached value
            // is blank or null, so the next call tries again.
            boolean granted = CommonUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE");
            String address = "";
            if(granted) {
                try {
                    WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                    if(wifiManager != null) {
                        address = wifiManager.getConnectionInfo().getMacAddress();
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

            macAddress = address;
        }

        return macAddress;
    }

    public static String getSimOperator(Context context) {
        if(simOperator != null) {
            return simOperator;
        } else {
            try {
                if(CommonUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    // The package manager grant check runs in addition to hasPermission, and both
                    // must pass.
                    boolean granted = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                    if(granted) {
                        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        if(telephonyManager != null) {
                            // A null result leaves simOperator null, so the lookup repeats on the
                            // next call.
                            simOperator = telephonyManager.getSimOperator();
                        }
                    }
                } else if(logger.debugEnabled) {
                    logger.warn("Could not get permission of android.permission.READ_PHONE_STATE");
                }
            } catch (Throwable t) {
                logger.error(t);
            }

            return simOperator;
        }
    }

    /**
     * Hands out rising event numbers and persists them in blocks of 1000, so a new process resumes
     * past any number already issued: with 5000 stored, the first call saves 6000 and returns
     * 5001, and after 6000 is returned the next call saves 7000 and returns 6001.
     */
    public static synchronized Integer nextEventIndex(Context context) {
        if(eventIndex > 0) {
            if(eventIndex % 1000 == 0) {
                try {
                    // Near the int limit, the stored block resets to 0 instead of adding 1000.
                    PrefsHelper.putInt(context, "MTA_EVENT_INDEX", eventIndex < 2147383647?eventIndex + 1000:0);
                } catch (Throwable t) {
                    if(logger.debugEnabled) {
                        logger.debug(t);
                    }
                }
            }
        } else {
            eventIndex = PrefsHelper.getInt(context, "MTA_EVENT_INDEX", 0);
            PrefsHelper.putInt(context, "MTA_EVENT_INDEX", eventIndex + 1000);
        }

        ++eventIndex;
        return Integer.valueOf(eventIndex);
    }

    public static synchronized int getFirstActivate(Context context) {
        if(firstActivate != -1) {
            return firstActivate;
        } else {
            // The stored value defaults to 1 on the first read ever and is then set to 0, so only
            // the first process sees 1, and it keeps its cached 1 for its whole life.
            firstActivate = PrefsHelper.getInt(context, "__MTA_FIRST_ACTIVATE__", 1);
            if(firstActivate == 1) {
                PrefsHelper.putInt(context, "__MTA_FIRST_ACTIVATE__", 0);
            }

            return firstActivate;
        }
    }

    /**
     * Only three numeric parts count, each added and then scaled by 100: "1.2.3" goes 100, 10200,
     * 1020300. Any other part count, or a non-numeric part, gives 0.
     */
    public static long parseVersionCode(String version) {
        long code = 0L;
        if(version != null) {
            String[] parts = version.split("\\.");
            if(parts.length == 3) {
                try {
                    for(int i = 0; i < parts.length; ++i) {
                        code += Long.valueOf(parts[i], 10).longValue();
                        code *= 100L;
                    }
                } catch (NumberFormatException e) {
                    code = 0L;
                }
            }
        }

        return code;
    }

    public static synchronized AgentLogger getLogger() {
        if(logger == null) {
            logger = new AgentLogger("MtaSDK");
            // Debug output starts off for the shared logger.
            logger.debugEnabled = false;
        }

        return logger;
    }

    public static String getDateString(int days) {
        Calendar calendar = Calendar.getInstance();
        // Field 6 is Calendar.DAY_OF_YEAR. add moves into the next or previous year, so +1 from
        // Dec 31 gives Jan 1 of the next year.
        calendar.add(6, days);
        // Uses the default time zone and locale; a negative days value moves back.
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    /**
     * Without an IMEI, a random non-negative int stands in; it is cached only in memory, so a new
     * process picks another.
     */
    public static synchronized String getDeviceId(Context context) {
        if(deviceId == null || deviceId.trim().length() == 0) {
            deviceId = DeviceInfo2.getImei(context);
            if(deviceId == null || deviceId.trim().length() == 0) {
                deviceId = Integer.toString(getRandom().nextInt(2147483647));
            }
        }

        return deviceId;
    }

    public static byte[] gunzip(byte[] data) {
        try (ByteArrayInputStream byteInput = new ByteArrayInputStream(data);
             GZIPInputStream gzipInput = new GZIPInputStream(byteInput)) {
            byte[] buffer = new byte[4096];
            // The doubled size is only an initial capacity; the stream grows as needed.
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream(data.length * 2);

            int read;
            while((read = gzipInput.read(buffer)) != -1) {
                byteOutput.write(buffer, 0, read);
            }

            byte[] result = byteOutput.toByteArray();
            byteInput.close();
            gzipInput.close();
            byteOutput.close();
            return result;
        } catch (Throwable t) {
            // Any failure, including a checked IOException from corrupt data, reaches the caller
            // unwrapped.
            throw rethrow(t);
        }
    }

    public static long getNextDayStartMillis() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so these move the
            // calendar to today's local midnight.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            // Field 5 is Calendar.DATE: the next local midnight, also on a daylight-saving day.
            calendar.add(5, 1);
            long millis = calendar.getTimeInMillis();
            return millis;
        } catch (Throwable t) {
            logger.error(t);
            // The fallback adds a flat 24 hours to now, without aligning to midnight.
            return System.currentTimeMillis() + 86400000L;
        }
    }


    public static boolean isNotBlank(String value) {
        return value != null && value.trim().length() != 0;
    }

    public static synchronized Random getRandom() {
        if(random == null) {
            random = new Random();
        }

        return random;
    }

    public static String getAppVersionName(Context context) {
        if(isNotBlank(appVersionName)) {
            return appVersionName;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                appVersionName = packageInfo.versionName;
                // A null versionName leaves the field null, so "" is returned and the lookup
                // repeats; after an exception the previous value, initially "", is returned.
                if(appVersionName == null) {
                    return "";
                }
            } catch (Throwable t) {
                logger.error(t);
            }

            return appVersionName;
        }
    }

    public static String getProcessName(Context context) {
        try {
            if(processName != null) {
                return processName;
            } else {
                // Matches this process's pid against the running app processes and caches the
                // first match's name.
                int pid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

                while(iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = iterator.next();
                    if(info.pid == pid) {
                        processName = info.processName;
                        return processName;
                    }
                }
            }
        } catch (Throwable ignored) {
            ;
        }

        // Null when nothing matches or the scan throws; the field stays null, so the scan runs
        // again next call.
        return processName;
    }

    public static String getAppVersion(Context context) {
        if(isNotBlank(appVersion)) {
            return appVersion;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                appVersion = packageInfo.versionName;
                // "unknown" is returned but not cached, so the lookup repeats next call.
                if(appVersion == null || appVersion.length() == 0) {
                    return "unknown";
                }
            } catch (Throwable t) {
                logger.error(t);
            }

            return appVersion;
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, be thrown without a throws clause;
     * the RuntimeException return type only lets callers write "throw rethrow(t)" so their method
     * visibly ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw  (T)t;
    }

}
