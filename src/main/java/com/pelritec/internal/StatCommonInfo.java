package com.pelritec.internal;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public class StatCommonInfo {

    public static AgentLogger logger = StatUtil.getLogger();
    public static StatDeviceInfo core = null;

    /**
     * Lazily creates one shared StatDeviceInfo from the application context, so it never holds on to
     * an Activity; later calls return it whatever context they pass.
     */
    public static synchronized StatDeviceInfo getCore(Context context) {
        if (core == null) {
            core = new StatDeviceInfo(context.getApplicationContext(), null);
		}
        return core;
    }

    public String appKey = null;
    public Integer networkType = null;
    public static JSONObject extraValues = new JSONObject();

    public StatCommonInfo(Context context) {
        try {
            // Runs first so that putReportInfo can find core even if the telephony lookup below
            // fails.
            this.getCore(context);
            Context appContext = context.getApplicationContext();

            // A separate try, so that a telephony failure leaves networkType null and appKey is
            // still set.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
					this.networkType = telephonyManager.getNetworkType();
                }
            } catch (Throwable ignored) {}

            this.appKey = NetworkState.getInstance(context).connectionName;
        } catch (Throwable t) {
            logger.error(t);
        }
    }

    /**
     * On any exception the error is logged, and main keeps whatever was put into it before the
     * failure.
     */
    public void putReportInfo(JSONObject main, Thread errorThread) {
        JSONObject devInfo = new JSONObject();
        Object errkv = null;
        try {
            // DeviceInfo
            if (core != null) {
                core.fillReport(devInfo, errorThread);
			}

            // Common Info
            CommonUtils.putStringIfValid(devInfo, "cn", appKey);
            if (networkType != null) {
                devInfo.put("tn", networkType);
            }

            errkv = devInfo;

            // With an error thread the device info is sent as a string under "errkv"
            String errorPropertyName = "ev";
            if (errorThread != null) {
                errorPropertyName = "errkv";
                errkv = devInfo.toString();
            }
            main.put(errorPropertyName, errkv);


            // add extra values for extended map

            if (extraValues != null && extraValues.length() > 0) {
                main.put("eva", extraValues);
            }
        } catch (Throwable t) {
            logger.error(t);
        }
    }
}
