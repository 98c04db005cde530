/*
 * Builds a "logActive" report of device traits and posts it as a form query to the API url through
 * the shared request executor. Most values come from the context held by the RoleLogRequest
 * singleton, while the dial, telephony and sensor checks use the context passed in here. A set of
 * emulator checks is reduced to an OSType flag and the first reason found, OSBasis. The map keeps
 * insertion order, so the query lists parameters in the order they are put.
 */
package com.pelritec.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 设备信息上报
 */
public class DeviceInfoReporter implements Runnable {

    public final Context context;

    public DeviceInfoReporter(AppContextHolder holder, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The singleton's context must already be set, since the common params and most lookups
        // below read from it.
        RoleLogRequest request = RoleLogRequest.Holder.INSTANCE;
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("func", "logActive");
        RoleLogRequest.addCommonParams(request.context, params);
        Context appContext = request.context;
        params.put("androidId", Settings.System.getString(appContext.getContentResolver(), "android_id"));
        params.put("deviceBrand", Build.BRAND);
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = "Other";
        // The raw MCC+MNC string goes into "operator"; without a telephony service it is the
        // literal "Other".
        params.put("operator", telephonyManager != null ? telephonyManager.getNetworkOperator() : "Other");
        TelephonyManager operatorManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (operatorManager != null) {
            // 根据MCC+MNC判断运营商
            switch (operatorManager.getNetworkOperator()) {
                case "46000":
                case "46002":
                case "46007":
                    operatorName = "中国移动";
                    break;
                case "46001":
                case "46006":
                    operatorName = "中国联通";
                    break;
                case "46003":
                case "46005":
                case "46011":
                    operatorName = "中国电信";
                    break;
                default:
                    break;
            }
        }
        // Codes not matched by the switch, or a missing telephony service, leave the name as
        // "Other".
        params.put("operatorName", operatorName);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // The type name is reported only when the active network is both available and connected;
        // otherwise the fixed no-network text is sent.
        params.put("network",
                activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()
                        ? activeNetworkInfo.getTypeName() : "无网络");
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        // Height comes first, e.g. a 1080x1920 portrait screen gives "1920*1080".
        params.put("deviceScreen", displayMetrics.heightPixels + "*" + displayMetrics.widthPixels);
        // The zone's standard offset in whole hours, e.g. "8" for GMT+08:00 and "0" for UTC.
        params.put("timezone", String.valueOf(TimeZone.getDefault().getRawOffset() / 3600000));
        String battery;
        // From API 21 the capacity property is read; older versions take "level" from the sticky
        // battery intent, which a null receiver returns without registering. Either path falls
        // back to 0, e.g. "0%".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) appContext.getSystemService(Context.BATTERY_SERVICE);
            battery = (batteryManager != null ? batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 0) + "%";
        } else {
            Intent batteryIntent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            battery = (batteryIntent != null ? batteryIntent.getIntExtra("level", 0) : 0) + "%";
        }
        params.put("battery", battery);

        // 能否拨号
        Intent dialIntent = new Intent();
        // The number only matters as a tel URI; the check is whether any activity handles dialing
        // it.
        dialIntent.setData(Uri.parse("tel:123456"));
        dialIntent.setAction(Intent.ACTION_DIAL);
        boolean canDial = dialIntent.resolveActivity(context.getPackageManager()) != null;

        // 模拟器特征
        boolean isEmulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName().toLowerCase().equals("android")
                || !canDial;

        // Output lines are joined without separators and lowercased; an IOException leaves the
        // string empty, so the CPU check below is false.
        String cpuInfo = "";
        try {
            Process process = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            cpuInfo = builder.toString().toLowerCase();
        } catch (IOException ignored) {
        }
        boolean isX86Cpu = cpuInfo.contains("intel") || cpuInfo.contains("amd");

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // True both when there is no sensor service and when it has no light sensor.
        boolean noLightSensor = (sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) : null) == null;

        // The checks are ranked: the first true one sets OSBasis, e.g. a device that is both
        // flagged and on an x86 CPU reports "devices". Only when none match is OSType "false" with
        // the literal "null".
        String osType = "true";
        String osBasis;
        if (isEmulator) {
            osBasis = "devices";
        } else if (isX86Cpu) {
            osBasis = "CPU";
        } else if (noLightSensor) {
            osBasis = "Sensor";
        } else {
            osType = "false";
            osBasis = "null";
        }
        params.put("OSType", osType);
        params.put("OSBasis", osBasis);
        params.put("oaid", OaidApplication.getOaid());
        String url = AppUtils.getApiUrl();
        PostRequest postRequest = new PostRequest(url, RoleLogRequest.buildQuery(params));
        // The executor's static app context is set just before the singleton executes the request.
        RequestExecutor.appContext = context.getApplicationContext();
        RequestExecutor.Holder.instance.execute(postRequest);
    }
}
