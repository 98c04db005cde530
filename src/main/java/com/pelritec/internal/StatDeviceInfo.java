/*
 * Collects device, OS, storage, CPU, memory and app facts once in the constructor, and fillReport
 * writes them into a report JSONObject under short keys. Several costly values are computed once
 * per process and kept in StatUtil static fields: display metrics, the root flag, SD card space,
 * sensors, total RAM and data partition space. Later instances reuse these values. fillReport
 * picks one key set when no Thread is passed and another when one is, then appends the common
 * fields. Most writes go through CommonUtils.putStringIfValid, which decides whether each value is
 * written.
 */
package com.pelritec.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Snapshot of device, OS and app facts written into report JSON. Costly values are cached in
 * StatUtil statics and shared by every instance in the process.
 */
public class StatDeviceInfo {
    /**
     * Reported as "sv"; fixed in code rather than read from the package.
     */
    public String sdkVersion = "2.0.4";
    /**
     * Set to the application context in the constructor. fillReport uses it for network state,
     * preferences, user info and the process name.
     */
    public Context context = null;
    public String model = Build.MODEL;
    public String manufacturer= Build.MANUFACTURER;
    /**
     * Captured when the object is built, so a later locale change shows only in a new instance.
     */
    public String language = Locale.getDefault().getLanguage();
    public int osVersion = android.os.Build.VERSION.SDK_INT;
    public String packageName = null;
    public String launcherPackage = null;
    /**
     * Points at the shared StatUtil.displayMetrics object set in the constructor.
     */
    public DisplayMetrics metrics = null;
    public String sensors = null;
    /**
     * 1 when an su binary was found, else 0, copied from the process-wide StatUtil.jailbreak
     * value.
     */
    public int jailbreakFlag = 0;
    public String timeZone;
    /**
     * JSON text with n for the core count and, when available, na, fx and fn.
     */
    public String cpuInfo = null;
    /**
     * Text of the form "available/total" in units of 1,000,000 bytes; null if memory could not be
     * read.
     */
    public String ramInfo = null;
    public String romInfo = null;
    /**
     * SD card "available/total", or null without the write permission or a mounted card.
     */
    public String sdcardInfo;
    public String appVersion;
    public  String channel;
    public String carrier;

    /**
     * Does all reading up front; fillReport only copies these fields and a few live values into
     * JSON. A null ctx throws on the first line.
     */
    public StatDeviceInfo(Context ctx, StatConstants constants) {
        context = ctx.getApplicationContext();
        // Display metrics are read once per process. Later instances reuse the shared object.
        if (StatUtil.displayMetrics == null) {
            StatUtil.displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            // getMetrics fills the shared object in place.
            wm.getDefaultDisplay().getMetrics(StatUtil.displayMetrics);
        }
        // A reference to the shared object, not a copy, so every instance sees the same values.
        metrics=StatUtil.displayMetrics;
        appVersion = StatUtil.getAppVersionName(context);
        channel=AgentSettings.getChannel();
        carrier =StatUtil.getSimOperator(context);
        timeZone=TimeZone.getDefault().getID();

        // -1 means the jailbreak flag has not been computed yet
        int jailbreak = StatUtil.jailbreak;
        // After the first run the shared flag is no longer -1, so this check runs only once per
        // process.
        if (jailbreak == -1) {
            // Starts at 0, so if the check throws, 0 is still cached and the check is not retried.
            jailbreak = 0;
            try {
                if (RootChecker.isRooted()) {
                    jailbreak = 1;
                }
            } catch (Throwable e) {
                StatUtil.logger.error(e);
            }
            StatUtil.jailbreak = jailbreak;
        }
        jailbreakFlag = jailbreak;

        // Cached only after a successful read. A missing permission or an unmounted card yields
        // null and is retried by the next instance.
        if (StatUtil.isNotBlank(StatUtil.cachedSdCardInfo)) {
            sdcardInfo = StatUtil.cachedSdCardInfo;
        } else {
            String sdcard = null;
            try {
                if (CommonUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    String state = Environment.getExternalStorageState();
                    if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
                        String path = Environment.getExternalStorageDirectory().getPath();
                        if (path != null) {
                            StatFs fs = new StatFs(path);
                            // Values are in units of 1,000,000 bytes, with the casts keeping the
                            // products in long. Example: 4,000,000 blocks of 4096 bytes gives
                            // 16384.
                            long total = (long) fs.getBlockCount() * fs.getBlockSize() / 1000000L;
                            // Format is "available/total", e.g. "8200/16384".
                            sdcard = String.valueOf((long) fs.getAvailableBlocks() * fs.getBlockSize() / 1000000L) + "/"
                                    + String.valueOf(total);
                            StatUtil.cachedSdCardInfo = sdcard;
                        }
                    }
                } else {
                    StatUtil.logger.warn("can not get the permission of android.permission.WRITE_EXTERNAL_STORAGE");
                }
            } catch (Throwable e) {
                StatUtil.logger.error(e);
                sdcard = null;
            }
            sdcardInfo = sdcard;
        }

        packageName = context.getPackageName();

        // Below ICE_CREAM_SANDWICH the sensors field stays null.
        if (osVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Read only while the cache is blank; once a non-blank list is stored, every later
            // instance reuses it.
            if (!StatUtil.isNotBlank(StatUtil.cachedSensors)) {
                try {
                    SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    if (sm != null) {
                        List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ALL);
                        if (sensorList != null) {
                            // Builds a comma-separated list of sensor type ids, e.g. "1,4,2", with
                            // no trailing comma.
                            StringBuilder builder = new StringBuilder(sensorList.size() * 10);
                            for (int index = 0; index < sensorList.size(); index++) {
                                builder.append(sensorList.get(index).getType());
                                if (index != sensorList.size() - 1) {
                                    builder.append(",");
                                }
                            }
                            StatUtil.cachedSensors = builder.toString();
                        }
                    }
                } catch (Throwable e) {
                    StatUtil.logger.error(e);
                }
            }
            // Can still be null or blank if the sensor service was missing or threw.
            sensors = StatUtil.cachedSensors;
        }

        JSONObject cpu = new JSONObject();
        try {
            int cores;
            try {
                // listFiles returns null if the directory cannot be read. The resulting exception
                // falls back to a count of 1.
                cores = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
            } catch (Exception e) {
                e.printStackTrace();
                cores = 1;
            }
            // n is the core count, or 1 when the directory listing failed.
            cpu.put("n", cores);
            // na holds the text from CommonUtils.getCpuInfo and is left out when null or empty.
            String cpuName = CommonUtils.getCpuInfo();
            if (cpuName != null && cpuName.length() > 0) {
                cpu.put("na", cpuName);
            }
            long maxFreq = CommonUtils.getMaxCpuFreq();
            // Non-positive frequencies are left out. Any other failure keeps whatever fields were
            // already put.
            if (maxFreq > 0) {
                // Integer division drops the remainder: 1,800,000,000 becomes 1800.
                cpu.put("fx", maxFreq / 1000000);
            }
            long minFreq = CommonUtils.getMinCpuFreq();
            if (minFreq > 0) {
                cpu.put("fn", minFreq / 1000000);
            }
        } catch (Throwable e) {
        }
        // Never null: at worst the object is empty, or it holds only the fields put before a
        // failure.
        cpuInfo = cpu.toString();

        String ram;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // Available memory is in units of 1,000,000 bytes, as in "available/total".
            long available = memoryInfo.availMem / 1000000L;
            long total = StatUtil.totalMemory;
            // Total memory is read once and cached in StatUtil.totalMemory.
            if (total <= 0L) {
                // If /proc/meminfo cannot be read, total stays 1 and is cached, so the total part
                // prints as 0.
                total = 1L;
                try {
                    BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
                    // first line is "MemTotal: <kB> kB"
                    total = Integer.valueOf(reader.readLine().split("\\s+")[1]).intValue() * 1024L;
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                StatUtil.totalMemory = total;
            }
            // Example: an availMem of 1,500,000,000 with that total gives "1500/3993".
            ram = String.valueOf(available) + "/" + String.valueOf(total / 1000000L);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, such as a missing ActivityManager, leaves ramInfo null, so fillReport
            // skips fram.
            ram = null;
        }
        ramInfo = ram;

        // Data partition space as "available/total" in units of 1,000,000 bytes, computed once per
        // process.
        if (StatUtil.isNotBlank(StatUtil.cachedRomInfo)) {
            romInfo = StatUtil.cachedRomInfo;
        } else {
            StatFs totalFs = new StatFs(Environment.getDataDirectory().getPath());
            // Declared long, so the next product is computed in long and cannot overflow int.
            long blockSize = totalFs.getBlockSize();
            long total = totalFs.getBlockCount() * blockSize / 1000000L;
            // A second StatFs on the same path supplies the available block count.
            StatFs freeFs = new StatFs(Environment.getDataDirectory().getPath());
            String rom = String.valueOf((long) freeFs.getBlockSize() * freeFs.getAvailableBlocks() / 1000000L) + "/"
                    + String.valueOf(total);
            // Cached without any check, so the data partition is read only once per process.
            StatUtil.cachedRomInfo = rom;
            romInfo = rom;
        }

        if (context != null) {
            // Resolves the default home activity. A result in package "android" is the system
            // chooser, meaning no launcher is set, so launcherPackage stays null.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo app = context.getPackageManager().resolveActivity(i, 0);
            if (app.activityInfo != null && !app.activityInfo.packageName.equals("android")) {
                launcherPackage = app.activityInfo.packageName;
            }
        }

    }

    /**
     * With a null thread this writes screen, Wi-Fi and sensor details. With a thread it writes the
     * thread name, user ids and free RAM/ROM instead. The common fields follow in both cases.
     */
    public void fillReport(JSONObject json, Thread t) throws JSONException {
        if (null == t) {
            if (metrics != null) {
                // "sr" is the pixel size as width*height, e.g. "1080*1920"; "dpi" joins the float
                // densities, e.g. "480.0*480.0".
                json.put("sr", (metrics.widthPixels + "*" + metrics.heightPixels));
                json.put("dpi", (metrics.xdpi + "*" + metrics.ydpi));
            }

            // Wi-Fi details are gathered only for networkType 1.
            if (NetworkState.getInstance(context).networkType == 1) {
                JSONObject wifi = new JSONObject();
                String bssid;
                // BSSID and SSID are read in separate try blocks, so a failure reading one still
                // lets the other be written.
                try {
                    WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    if (info != null) {
                        bssid = info.getBSSID();
                    } else {
                        bssid = null;
                    }
                } catch (Throwable e) {
                    bssid = null;
                }
                CommonUtils.putStringIfValid(wifi, "bs", bssid);
                String ssid = null;
                try {
                    WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    if (info != null) {
                        ssid = info.getSSID();
                    }
                } catch (Throwable e) {
                }
                CommonUtils.putStringIfValid(wifi, "ss", ssid);
                // The "wf" entry is added only if at least one of BSSID or SSID was valid.
                if (wifi.length() > 0)
                    CommonUtils.putStringIfValid(json, "wf", wifi.toString());
            }

            CommonUtils.putStringIfValid(json, "sen", sensors);

        }else{
            // This branch describes a thread: the name of t, the stored and custom user ids, free
            // memory and storage, the logged-in user id and mid.
            CommonUtils.putStringIfValid(json, "thn", t.getName());
            // Read from the preference key "mta.acc.qq", falling back to AgentSettings.defaultQq.
            String qq = PrefsHelper.getString(context, "mta.acc.qq", AgentSettings.defaultQq);
            CommonUtils.putStringIfValid(json, "qq",qq);
            String   cui = AgentSettings.getCustomUid(context);
            CommonUtils.putStringIfValid(json, "cui",cui);
            if (StatUtil.isNotBlank(ramInfo)){
                // Takes the free part of "free/total". Malformed values are skipped.
                String[] ram = ramInfo.split("/");
                if (ram.length ==2) {
                    CommonUtils.putStringIfValid(json,"fram", ram[0]);
                }
            }
            if (StatUtil.isNotBlank(romInfo)) {
                // Same split as for RAM: "8200/16384" writes "8200" as from.
                String[] rom = romInfo.split("/");
                if (rom.length == 2) {
                    CommonUtils.putStringIfValid(json, "from", rom[0]);
                }
            }
            // ui is put directly, not through putStringIfValid, so the user id is written whenever
            // user info exists.
            if (Analytics.getInstance(context).getUserInfo(context)!=null){
                json.put("ui",Analytics.getInstance(context).getUserInfo(context).id);
            }

            CommonUtils.putStringIfValid(json, "mid", AgentSettings.getMid(context));
        }
        // Fields from here on are written in both branches, from constructor values or live Build
        // constants.
        CommonUtils.putStringIfValid(json, "pcn", StatUtil.getProcessName(context));
        CommonUtils.putStringIfValid(json, "osn", Build.VERSION.RELEASE);
        CommonUtils.putStringIfValid(json, "av", appVersion);
        CommonUtils.putStringIfValid(json, "ch", channel);
        CommonUtils.putStringIfValid(json, "mf", manufacturer);
        CommonUtils.putStringIfValid(json, "sv", sdkVersion);
        CommonUtils.putStringIfValid(json, "osd", Build.DISPLAY);
        CommonUtils.putStringIfValid(json, "prod", Build.PRODUCT);
        CommonUtils.putStringIfValid(json, "tags", Build.TAGS);
        CommonUtils.putStringIfValid(json, "id", Build.ID);
        CommonUtils.putStringIfValid(json, "fng", Build.FINGERPRINT);
        CommonUtils.putStringIfValid(json, "lch", launcherPackage);
        CommonUtils.putStringIfValid(json, "ov", Integer.toString(osVersion));
        // Written as the number 1 through put, not as a string.
        json.put("os", 1);
        CommonUtils.putStringIfValid(json, "op", carrier);

        CommonUtils.putStringIfValid(json, "lg", language);
        CommonUtils.putStringIfValid(json, "md", model);
        CommonUtils.putStringIfValid(json, "tz", timeZone);

        // A zero flag is omitted rather than written.
        if (jailbreakFlag != 0) {
            // Only 1 can reach here, since the flag is always 0 or 1.
            json.put("jb", jailbreakFlag);
        }

        CommonUtils.putStringIfValid(json,"sd",sdcardInfo);

        CommonUtils.putStringIfValid(json, "apn", packageName);
        CommonUtils.putStringIfValid(json, "cpu", cpuInfo);
        CommonUtils.putStringIfValid(json, "abi",  Build.CPU_ABI);
        CommonUtils.putStringIfValid(json, "abi2", Build.CPU_ABI2);
        // ram and rom carry the full "available/total" text, while fram and from hold only the
        // first part.
        CommonUtils.putStringIfValid(json, "ram", ramInfo);
        CommonUtils.putStringIfValid(json, "rom", romInfo);


    }
}
