/*
 * Holds the statistics agent's global settings as mutable static fields and applies JSON
 * configuration pushed by the server. applyStrategyConfig sends each typed entry to
 * applyRemoteConfig, which copies version, params and URL into the stored request. When the
 * version has changed, it also queues a ConfigUpdateTask and re-reads the report strategy and
 * hibernation rules. applyConfigEntry then installs the entry and merges any server IP list into
 * NetworkState. handleHibernateConfig and handleKillSwitch can turn reporting off by saving a
 * marker in preferences and calling setStatEnabled(false), so later code sees statEnabled as
 * false.
 */
package com.pelritec.internal;

import android.content.Context;
import android.os.Build;

import com.pelritec.game.model.SGVar;
import com.tencent.wxop.stat.StatReportStrategy;

import java.util.Iterator;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentSettings {
    public static String appVersion;
    public static String appKey;
    public static AgentLogger logger = StatUtil.getLogger();
    /**
     * applyStrategyConfig compares incoming JSON keys against the decimal form of each entry's
     * type field, and applyConfigEntry replaces these objects when a matching entry arrives.
     */
    public static ApiRequest appConfig = new ApiRequest(2);
    public static ApiRequest commonConfig = new ApiRequest(1);
    /**
     * Assigned either through setReportStrategy, which may also reset AgentCore.lastReportTime, or
     * directly by the "rs" branch of applyStrategyConfig, which does not.
     */
    public static StatReportStrategy reportStrategy = StatReportStrategy.APP_LAUNCH;
    public static boolean debugEnabled = false;
    public static boolean statEnabled = true;
    public static int reportIntervalMs = 30000;
    public static int maxStoreSize = 100000;
    public static int eventCountLimit = 30;
    public static int batchSize = 10;
    public static int maxEventsCache = 100;
    public static int sendTimeoutSec = 30;
    public static int sampleRate = 1;
    /**
     * Used both as the JSON key read from server params and as the preference key under which the
     * disabling version code is saved.
     */
    public static String hibernateKey = "__HIBERNATE__";
    /**
     * Preference key holding the absolute wake-up time in milliseconds written by the "sm" rule of
     * handleKillSwitch.
     */
    public static String hibernateTimeKey = "__HIBERNATE__TIME";
    /**
     * JSON key whose string value is itself a JSON object of rules that handleKillSwitch parses.
     */
    public static String killKey = "__MTA_KILL__";
    public static String userTag = "";
    public static int sessionTimeoutSec = 180;
    public static boolean sendOnExit = false;
    public static int eventBufferSize = 100;
    public static long sendCheckIntervalMs = 10000L;
    public static boolean eventReportEnabled = true;
    public static boolean smartReportEnabled = true;
    /**
     * Marked volatile so that a new value written on one thread is visible to readers on other
     * threads.
     */
    public static volatile String pingServerHost = "pingma.qq.com:80";
    public static volatile String pingServerUrl = "http://pingma.qq.com:80/mstat/report";
    public static int eventPackSize = 20;
    public static int customVersion = 0;
    public static boolean sendInBackground = false;
    /**
     * Stays null until getCustomUid first loads it from preferences, after which that cached value
     * is returned.
     */
    public static String customUid = null;
    public static ErrorLogger logStore = null;
    public static boolean crashReport = true;
    public static boolean appendProcessName = false;
    public static String defaultQq = "";
    public static boolean sessionTrackingEnabled = true;
    public static int sessionCount = 0;
    public static long sendTimeoutMs = 10000L;
    public static int maxPacketSize = 512;

    public static void applyConfigEntry(Context context, ApiRequest configEntry) {
        try {
            if (configEntry.type == commonConfig.type) {
                commonConfig = configEntry;
                applyReportStrategyJson(commonConfig.params);
                // isNull is true both for a missing key and for JSON null, so without an IP list
                // the method ends after the strategy update.
                if (!commonConfig.params.isNull("iplist")) {
                    NetworkState instance = NetworkState.getInstance(context);
                    String string = commonConfig.params.getString("iplist");
                    if (instance == null) {
                        throw null;
                    }
                    if (AgentSettings.debugEnabled) {
                        instance.logger.verbose("updateIpList " + string);
                    }
                    try {
                        if (StatUtil.isNotBlank(string)) {
                            JSONObject jSONObject = new JSONObject(string);
                            if (jSONObject.length() > 0) {
                                Iterator<String> keys = jSONObject.keys();
                                while (keys.hasNext()) {
                                    String entries = jSONObject.getString(keys.next());
                                    if (StatUtil.isNotBlank(entries)) {
                                        for (String entry : entries.split(";")) {
                                            if (StatUtil.isNotBlank(entry)) {
                                                String[] parts = entry.split(":");
                                                // An item with no ':' splits into a single part and
                                                // is skipped.
                                                if (parts.length > 1) {
                                                    String ip = parts[0];
                                                    // only well-formed IPv4 addresses are added
                                                    if (Pattern.compile("(2[5][0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})").matcher(ip).matches()
                                                            && !instance.ipList.contains(ip)) {
                                                        if (AgentSettings.debugEnabled) {
                                                            instance.logger.verbose("add new ip:" + ip);
                                                        }
                                                        instance.ipList.add(ip);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse error stops the merge here, but addresses already added stay in
                        // the list and the index below is still reset.
                        Exception exception = e;
                        instance.logger.error(exception);
                    }
                    // nextInt needs a positive bound, so the list must be non-empty here;
                    // otherwise the exception reaches the outer catch and is rethrown.
                    instance.randomIndex = new Random().nextInt(instance.ipList.size());
                    return;
                }
                return;
            }
            // An entry whose type matches neither stored config is ignored.
            if (configEntry.type == appConfig.type) {
                appConfig = configEntry;
            }
        } catch (Throwable th2) {
            // rethrow lets any throwable, including checked ones, leave this method without a
            // throws clause.
            throw rethrow(th2);
        }
    }

    /**
     * Each rule in the kill object disables reporting. "sm" gives a sleep time in minutes, for
     * example sm=5 stores now+300000 ms under hibernateTimeKey. The other keys are compared
     * case-insensitively with this device's SDK version string, model, app version, manufacturer,
     * OS SDK level, IMEI and mid.
     */
    public static void handleKillSwitch(Context context, JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString(killKey);
            if (StatUtil.isNotBlank(optString)) {
                JSONObject jSONObject2 = new JSONObject(optString);
                if (jSONObject2.length() == 0) {
                    return;
                }
                int i;
                // "sm" may be an Integer or a numeric String. A non-numeric string throws
                // NumberFormatException, which is caught and logged below and skips every
                // remaining check.
                if (!jSONObject2.isNull("sm")) {
                    Object obj = jSONObject2.get("sm");
                    i = 0;
                    if (obj instanceof Integer) {
                        i = ((Integer) obj).intValue();
                    } else if (obj instanceof String) {
                        i = Integer.valueOf((String) obj).intValue();
                    }
                    if (i > 0) {
                        if (AgentSettings.debugEnabled) {
                            logger.verbose("match sleepTime:" + i + " minutes");
                        }
                        long currentTimeMillis = System.currentTimeMillis() + i * 60 * 1000L;
                        PrefsHelper.setLong(context, hibernateTimeKey, currentTimeMillis);
                        setStatEnabled(false);
                        logger.info("MTA is disable for current SDK version");
                    }
                }
                // Starts at 1 only when "sv" matches, and each later match sets it to 1, so one
                // matching rule is enough.
                int isJsonValueMatched;
                if (isJsonValueMatched(jSONObject2, "sv", "2.0.4")) {
                    logger.verbose("match sdk version:2.0.4");
                    isJsonValueMatched = 1;
                } else {
                    isJsonValueMatched = 0;
                }
                if (isJsonValueMatched(jSONObject2, "md", Build.MODEL)) {
                    logger.verbose("match MODEL:" + Build.MODEL);
                    isJsonValueMatched = 1;
                }
                if (isJsonValueMatched(jSONObject2, "av", StatUtil.getAppVersionName(context))) {
                    logger.verbose("match app version:" + StatUtil.getAppVersionName(context));
                    isJsonValueMatched = 1;
                }
                if (isJsonValueMatched(jSONObject2, "mf", "" + Build.MANUFACTURER)) {
                    logger.verbose("match MANUFACTURER:" + Build.MANUFACTURER);
                    isJsonValueMatched = 1;
                }
                if (isJsonValueMatched(jSONObject2, "osv", "" + Build.VERSION.SDK_INT)) {
                    logger.verbose("match android SDK version:" + Build.VERSION.SDK_INT);
                    isJsonValueMatched = 1;
                }
                if (isJsonValueMatched(jSONObject2, "ov", "" + Build.VERSION.SDK_INT)) {
                    logger.verbose("match android SDK version:" + Build.VERSION.SDK_INT);
                    isJsonValueMatched = 1;
                }
                if (isJsonValueMatched(jSONObject2, "ui", Analytics.getInstance(context).getDeviceInfo(context).imei)) {
                    logger.verbose("match imei:" + Analytics.getInstance(context).getDeviceInfo(context).imei);
                    isJsonValueMatched = 1;
                }
                // i is reused here to combine the mid result with the earlier flag.
                if (isJsonValueMatched(jSONObject2, "mid", getMid(context))) {
                    logger.verbose("match mid:" + getMid(context));
                    i = 1;
                } else {
                    i = isJsonValueMatched;
                }
                // Unlike the "sm" path, which saves a wake time, a match saves the parsed current
                // SDK version code under hibernateKey.
                if (i != 0) {
                    long parseVersionCode = StatUtil.parseVersionCode("2.0.4");
                    PrefsHelper.setLong(AgentCore.context, hibernateKey, parseVersionCode);
                    setStatEnabled(false);
                    logger.info("MTA is disable for current SDK version");
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
    }

    /**
     * The "v" key is stored in retryCount and is the only key that counts as a change. For
     * example, stored 3 and incoming 4 sets changed. With an equal version, "c" (params, parsed
     * from a JSON string; an empty string keeps the old params) and "m" (url) are still copied and
     * applyConfigEntry still runs.
     */
    public static void applyRemoteConfig(Context context, ApiRequest configEntry, JSONObject jSONObject) {
        Throwable th;
        boolean changed = false;
        try {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equalsIgnoreCase("v")) {
                    int i = jSONObject.getInt(key);
                    if (configEntry.retryCount != i) {
                        changed = true;
                    }
                    configEntry.retryCount = i;
                } else if (key.equalsIgnoreCase("c")) {
                    String string = jSONObject.getString("c");
                    if (string.length() > 0) {
                        configEntry.params = new JSONObject(string);
                    }
                } else if (key.equalsIgnoreCase("m")) {
                    configEntry.url = jSONObject.getString("m");
                }
            }
            if (changed) {
                Analytics instance = Analytics.getInstance(AgentCore.context);
                if (!(instance == null || configEntry == null)) {
                    // The update task runs later on the executor's pool, not on this thread.
                    instance.executor.pool.execute(new ConfigUpdateTask(instance, configEntry));
                }
                // Strategy and hibernation rules are re-read only for the common config, and only
                // when its version changed.
                if (configEntry.type == commonConfig.type) {
                    applyReportStrategyJson(configEntry.params);
                    handleHibernateConfig(configEntry.params);
                }
            }
            // Runs whether or not the version changed, so a changed common config applies "rs" a
            // second time there.
            applyConfigEntry(context, configEntry);
        } catch (JSONException e) {
            JSONException jSONException = e;
            logger.error(jSONException);
        } catch (Throwable th2) {
            th = th2;
            logger.error(th);
        }
    }

    /**
     * A null or empty object is skipped. The kill-switch rules are checked first, and then the
     * hibernate version is read.
     */
    public static void handleHibernateConfig(JSONObject jSONObject) {
        if (jSONObject != null && jSONObject.length() != 0) {
            try {
                handleKillSwitch(AgentCore.context, jSONObject);
                // getString throws JSONException when the key is absent, which leads only to the
                // debug message below.
                String string = jSONObject.getString(hibernateKey);
                if (debugEnabled) {
                    logger.trace("hibernateVer:" + string + ", current version:2.0.4");
                }
                long parseVersionCode = StatUtil.parseVersionCode(string);
                // Disables reporting when the parsed current SDK version is not above the
                // configured hibernate version, and saves that configured version code.
                if (StatUtil.parseVersionCode("2.0.4") <= parseVersionCode) {
                    PrefsHelper.setLong(AgentCore.context, hibernateKey, parseVersionCode);
                    setStatEnabled(false);
                    logger.info("MTA is disable for current SDK version");
                }
            } catch (JSONException e) {
                AgentLogger agentLogger = logger;
                if (agentLogger.debugEnabled) {
                    agentLogger.debug("__HIBERNATE__ not found.");
                }
            }
        }
    }

    /**
     * Keys equal to a config type pass their nested object to applyRemoteConfig, and "rs" sets the
     * strategy directly.
     */
    public static void applyStrategyConfig(Context context, JSONObject jSONObject) {
        try {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str = keys.next();
                JSONObject jSONObject2;
                ApiRequest apiRequest;
                if (str.equalsIgnoreCase(Integer.toString(commonConfig.type))) {
                    jSONObject2 = jSONObject.getJSONObject(str);
                    apiRequest = commonConfig;
                } else if (str.equalsIgnoreCase(Integer.toString(appConfig.type))) {
                    jSONObject2 = jSONObject.getJSONObject(str);
                    apiRequest = appConfig;
                } else if (str.equalsIgnoreCase("rs")) {
                    StatReportStrategy statReportStrategy = StatReportStrategy.getStatReportStrategy(jSONObject.getInt(str));
                    if (statReportStrategy != null) {
                        reportStrategy = statReportStrategy;
                        if (debugEnabled) {
                            logger.trace("Change to ReportStrategy:" + statReportStrategy.name());
                        }
                    }
                    continue;
                } else {
                    // Any other key ends the whole loop, so keys after it in iteration order are
                    // not processed.
                    return;
                }
                applyRemoteConfig(context, apiRequest, jSONObject2);
            }
        } catch (JSONException e) {
            // A JSON error also stops processing of the keys that remain.
            JSONException jSONException = e;
            logger.error(jSONException);
        }
    }

    /**
     * A missing "rs" throws JSONException and leaves the strategy unchanged. A code that maps to
     * null is ignored in the same way.
     */
    public static void applyReportStrategyJson(JSONObject jSONObject) {
        try {
            StatReportStrategy statReportStrategy = StatReportStrategy.getStatReportStrategy(jSONObject.getInt("rs"));
            if (statReportStrategy != null) {
                setReportStrategy(statReportStrategy);
            }
        } catch (JSONException e) {
            if (debugEnabled) {
                logger.verbose("rs not found.");
            }
        }
    }

    /**
     * Any strategy other than PERIOD clears AgentCore.lastReportTime back to 0.
     */
    public static void setReportStrategy(StatReportStrategy statReportStrategy) {
        reportStrategy = statReportStrategy;
        if (statReportStrategy != StatReportStrategy.PERIOD) {
            AgentCore.lastReportTime = 0L;
        }
        if (debugEnabled) {
            logger.trace("Change to statSendStrategy: " + statReportStrategy);
        }
    }

    /**
     * Returns "0" for a null context. Otherwise it returns the client id from the stored device
     * identity.
     */
    public static String getMid(Context context) {
        return context != null ? DeviceIdentityManager.getInstance(context).readIdentity().clientId : "0";
    }

    public static synchronized String getAppKey() {
        return appKey;
    }

    /**
     * A null context returns null without caching anything. Otherwise the first call reads the
     * "MTA_CUSTOM_UID" preference (default ""), and the result is kept in customUid.
     */
    public static String getCustomUid(Context context) {
        if (context == null) {
            logger.error("Context for getCustomUid is null.");
            return null;
        }
        if (customUid == null) {
            customUid = PrefsHelper.getString(context, "MTA_CUSTOM_UID", "");
        }
        return customUid;
    }

    public static String getCustomProperty(String key, String defaultValue) {
        try {
            // A missing key or absent params throws, so defaultValue is returned through the catch.
            String value = commonConfig.params.getString(key);
            if (value != null) {
                return value;
            }
        } catch (Throwable th) {
            logger.warn("can't find custom key:" + key);
        }
        return defaultValue;
    }

    // Does nothing.
    public static synchronized void setSessionCount(int i) {
    }

    /**
     * Rejects a null context, a null key, or a key longer than 256 characters by logging an error
     * and leaving appKey unchanged. For example, a 300-character key is refused.
     */
    public static void setAppKey(Context context, String key) {
        AgentLogger agentLogger;
        String message;
        if (context == null) {
            agentLogger = logger;
            message = "ctx in StatConfig.setAppKey() is null";
        } else if (key == null || key.length() > 256) {
            agentLogger = logger;
            message = "appkey in StatConfig.setAppKey() is null or exceed 256 bytes";
        } else {
            appKey = key;
            return;
        }
        agentLogger.error(message);
    }

    /**
     * Only the disabling direction is logged.
     */
    public static void setStatEnabled(boolean enabled) {
        statEnabled = enabled;
        if (!enabled) {
            logger.info("!!!!!!MTA StatService has been disabled!!!!!!");
        }
    }

    /**
     * Returns true only when the key is present and non-null, both strings are non-blank, and they
     * are equal ignoring case. For example, expected "Pixel" matches "pixel". A blank device value
     * never matches, so an unknown field cannot trigger a rule.
     */
    public static boolean isJsonValueMatched(JSONObject json, String key, String expected) {
        if (!json.isNull(key)) {
            String value = json.optString(key);
            if (StatUtil.isNotBlank(expected) && StatUtil.isNotBlank(value) && expected.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized String getAppVersion() {
        return appVersion;
    }

    /**
     * Negative values are ignored and the previous version is kept.
     */
    public static void setCustomVersion(int i) {
        if (i >= 0) {
            customVersion = i;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the channel held in SGVar.channel.
     */
    public static String getChannel() {
        return SGVar.channel;
    }
}
