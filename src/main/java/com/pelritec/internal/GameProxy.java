/*
 * Implements the game-facing SDK interface. Lifecycle calls go to activityStub, account and role
 * calls go to userManager on the UI thread, payments go to charger and exit goes to exiter, and
 * each step is logged and signed JSON reports are posted. Session state is shared through static
 * globals in SGVar and SdkSettings and through this object's fields. Startup has two steps:
 * onCreate posts the config request, whose reply may show an update, ad or notice dialog, and
 * initCallBack, after setInitCallBack, starts the platform query that sets initialized and so
 * unlocks login. onCreate must run before setUid, and pay calls need a uid and a server id.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelritec.game.pelritec.PELRITECActivityStubImpl;
import com.pelritec.game.pelritec.PELRITECCharger;
import com.pelritec.game.pelritec.PELRITECExiter;
import com.pelritec.game.pelritec.PELRITECUserManagerImpl;
import com.pelritec.game.interf.SGActivityStubInf;
import com.pelritec.game.interf.SGChargerInf;
import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGExitCallbackInf;
import com.pelritec.game.interf.SGExiterInf;
import com.pelritec.game.interf.SGGameProxyBaseInf;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.interf.SGReportDataBackInf;
import com.pelritec.game.interf.SGRoleOptCallBackInf;
import com.pelritec.game.interf.SGUpdateCallBackInf;
import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.interf.SGUserManagerInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGRoleParam;
import com.pelritec.game.model.SGVar;
import com.pelritec.game.model.UpdateInfo;
import com.pelritec.sdk.utils.PelriTecTouTiaoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GameProxy implements SGGameProxyBaseInf {
    /**
     * The "gReport" preferences file, opened in onCreate. setUid stores true under each uid once
     * that uid's registration has been reported.
     */
    public SharedPreferences gameReportPrefs;
    /**
     * Platform name from the "platform" entry of a successful platform-info reply. InitResultTask
     * sets it and getLoginSuccString sends it.
     */
    public String platform;
    /**
     * The last map passed to submitExtendData, stored even when that map is null or empty.
     */
    public HashMap<String, String> roleMap;
    /**
     * This field and the editor below are opened only by showProhibit, and every call opens them
     * again.
     */
    public SharedPreferences userInfoPrefs;
    public SharedPreferences.Editor userInfoEditor;
    /**
     * Only InitResultTask sets this to true, after a successful platform-info reply. While it is
     * false, login shows a toast and returns.
     */
    public boolean initialized;
    /**
     * Empty until setUid is called. While it is empty, payChannel and payUnFixed show a toast and
     * stop.
     */
    public String uid;
    public String userName;
    /**
     * The game's init listener. While it is null, initCallBack(SGResult) starts no platform query,
     * and InitResultTask reports the final outcome to it.
     */
    public SGCommonResult initCallBack;
    /**
     * Main-looper handler that InitResultTask uses to delay retries of the platform-info query.
     */
    public Handler mainHandler;
    /**
     * Counts consecutive failed platform-info replies. InitResultTask resets it to 0 after the
     * third failure.
     */
    public int initRetryCount;
    /**
     * These four delegates start as the PELRITEC singletons. Their setters can replace them, and
     * every later call then uses the replacement.
     */
    public SGUserManagerInf userManager;
    public SGChargerInf charger;
    public SGActivityStubInf activityStub;
    public SGExiterInf exiter;

    /**
     * Starts with the PELRITEC singletons, which the set* methods can replace later. initialized
     * stays false until a platform info query succeeds, so login is refused until then.
     */
    public GameProxy() {
        this.initialized = false;
        this.uid = "";
        this.userName = "";
        this.initCallBack = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initRetryCount = 0;
        this.userManager = PELRITECUserManagerImpl.getInstance();
        this.charger = PELRITECCharger.getInstance();
        this.activityStub = PELRITECActivityStubImpl.getInstance();
        this.exiter = PELRITECExiter.getInstance();
    }

    /**
     * Pays through a server-side order. It builds the PayParam, with 0 as the seventh argument
     * where payUnFixed passes 1, then submits the order with the channel's own pay parameters and
     * lets PayFixedCallback dismiss the progress dialog and continue. flag reaches both the server
     * and PayFixedCallback, where "1001" selects the SDK's own pay activity. context must be an
     * Activity, because of the casts here and in PayFixedCallback.
     */
    public final void payChannel(final Context context, String platform, String itemName, String itemId, int money, int count, String callbackInfo, SGPayCallBackInf callback, String flag) {
        String callbackUrl = CallbackUrlBuilder.Holder.instance.getCallbackUrl();
        // The int amount is wrapped in a BigDecimal, and PayFixedTask reads it back with intValue,
        // so 600 stays 600.
        PayParam payParam = new PayParam(new Money(new BigDecimal(money)), callbackInfo, callbackUrl, itemId, itemName, count, 0, callback);
        // The uid from setUid and SGVar.serverId, which initServer or submitExtendData sets, are
        // both required. The toast goes through runOnUiThread, so this method may be called from a
        // background thread.
        if (AppUtils.isEmpty(this.uid) || AppUtils.isEmpty(SGVar.serverId)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(context, "没有配置用户ID或服务器ID");
                }
            });
            return;
        }
        // For this one channel no server order is made. The charger gets the PayParam directly,
        // with no orderId and no progress dialog.
        if ("landie".equals(SGVar.channel)) {
            this.charger.payFixed(context, payParam);
            return;
        }
        // The dialog ignores outside touches and stays up until PayFixedCallback dismisses it when
        // the order reply arrives.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        // The feature must be requested before show().
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("loading...");
        progressDialog.show();
        // Only the channel parameters that the charger derives from payParam, together with uid,
        // platform, item, money, callbackInfo, signKey and flag, go into the order request.
        PayOrderSubmitter.Holder.instance.submitPayOrder(context, this.uid, platform, this.charger.getChannelPayParams(payParam), itemId, money, callbackInfo, SGVar.signKey, flag, new PayFixedCallback(this, progressDialog, payParam, callback, context, flag));
    }

    /**
     * Each lifecycle method logs its name and forwards the call to activityStub. onCreate,
     * onResume and onDestroy also do work of their own.
     */
    @Override
    public void applicationDestroy(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:applicationDestroy");
        this.activityStub.applicationDestroy(activity);
    }

    @Override
    public void applicationInit(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:applicationInit");
        this.activityStub.applicationInit(activity);
    }

    /**
     * As in login, logout and the role methods, the user manager call is posted with
     * runOnUiThread. From a background thread it runs after this method returns; on the UI thread
     * it runs at once.
     */
    public void changeAccount(final Activity activity, final Bundle bundle) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("13、changeAccount");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.userManager.changeAccount(activity, bundle);
            }
        });
    }

    /**
     * Always reports that no update is needed and ignores a null callback. The real update check
     * is the config request that onCreate posts.
     */
    @Override
    public void checkVersionUpdate(Activity activity, SGUpdateCallBackInf callback) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("10、checkVersionUpdate");
        if (callback != null) {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setUpdate(false);
            callback.onResult(updateInfo);
        }
    }

    /**
     * Stores a role-creation event, with level and VIP level "0", in EventStore before the user
     * manager sees the role on the UI thread.
     */
    @Override
    public void createRole(final Activity activity, final String roleName, final String desc, final String extendStr, final SGRoleOptCallBackInf callback) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("7、createRole：" + SGVar.meUser.uid);
        final SGRoleParam roleParam = new SGRoleParam(roleName, desc, extendStr, callback);
        RoleLogRequest roleLogRequest = RoleLogRequest.Holder.INSTANCE;
        LinkedHashMap params = new LinkedHashMap();
        params.put("func", "logRoleCreate");
        RoleLogRequest.addCommonParams(roleLogRequest.context, params);
        params.put("roleName", roleName);
        params.put("level", "0");
        params.put("vipLevel", "0");
        String time = AppUtils.currentTimeSeconds();
        DCBean event = new DCBean(time, RoleLogRequest.buildQuery(params));
        // The static EventStore.appContext is refreshed from this activity before each saveEvent,
        // both here and in the other event-logging methods.
        EventStore.appContext = activity.getApplicationContext();
        EventStore.EventStoreHolder.instance.saveEvent(event);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.userManager.roleCreate(activity, roleParam);
            }
        });
    }

    @Override
    public void exit(final Activity activity, final SGExitCallbackInf callback) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("15、exit");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.exiter.exit(activity, callback);
            }
        });
    }

    /**
     * Builds a JSON string with platform, game, the bundle's entries, time, ad ids and device id.
     * Bundle values are copied with bundle.get, so they keep their types, and a null bundle gives
     * an empty channelParam. On JSONException the fields put so far are still returned.
     */
    public String getLoginSuccString(Bundle bundle) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", this.platform);
            json.put("game", SGVar.productId);
            JSONObject channelParam = new JSONObject();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    channelParam.put(key, bundle.get(key));
                }
            }
            // channelParam is stored as a string, so the result holds it as escaped JSON text. For
            // example, {"a":1} becomes "{\"a\":1}".
            json.put("channelParam", channelParam.toString());
            json.put("time", AppUtils.currentTimeSeconds());
            json.put("adId", SGVar.advertiseId);
            json.put("adCid", SGVar.adChannelChildId);
            json.put("deviceId", DeviceInfo2.getAndroidId(AppContextHolder.Holder.instance.context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public HashMap<String, String> getRoleMap() {
        return this.roleMap;
    }

    @Override
    public PayInfo getUser() {
        return SGVar.meUser;
    }

    public boolean has3rdExitView(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("19、has3rdExitView");
        return this.exiter.has3rdExitView(activity);
    }

    /**
     * A null userManager makes this method do nothing; showFloatMenu and showProhibit check for
     * null the same way.
     */
    @Override
    public void hideFloatMenu(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("12、hideFloatMenu");
        if (this.userManager != null) {
            this.userManager.hideFloatMenu(activity);
        }
    }

    /**
     * Called with the platform's init result. SGVar.platformHasInit records that result first,
     * even when no listener is set. With a listener set, a success is not passed on yet:
     * queryPlatformInfo runs and InitResultTask reports later. A failure goes straight to the
     * listener. setInitCallBack must be called before this, or the platform query never starts.
     */
    public void initCallBack(SGResult result) {
        SGVar.platformHasInit = result.isOK();
        if (this.initCallBack == null) {
            return;
        }
        if (result.isOK()) {
            queryPlatformInfo(result);
        } else {
            this.initCallBack.onComplete(result);
        }
    }

    /**
     * Only stores the server id. A non-null callback is required, and it always gets code 1000 at
     * once.
     */
    public void initServer(Activity activity, String serverId, SGCommonResult callback) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("4、initServer");
        SGVar.serverId = serverId;
        callback.onComplete(new SGResult(1000));
    }

    public boolean isHasUserCenter() {
        FileLogger.InstanceHolder.INSTANCE.logAsync("17、isHasUserCenter");
        return this.userManager.isHasUserCenter();
    }

    public boolean isSupportChangeAccount(Activity activity, Bundle bundle) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("16、isSupportChangeAccount");
        return this.userManager.isSupportChangeAccount();
    }

    /**
     * Login is refused until a successful platform-info reply has set initialized.
     */
    @Override
    public void login(final Activity activity, final Bundle bundle) {
        if (!this.initialized) {
            ToastUtils.showToast(activity, "请等待初始化完成");
            return;
        }
        FileLogger.InstanceHolder.INSTANCE.logAsync("2、login");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.userManager.login(activity, bundle);
            }
        });
    }

    @Override
    public void logout(final Activity activity, final Bundle bundle) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("14、logout");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.userManager.logout(activity, bundle);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:onActivityResult");
        this.activityStub.onActivityResult(activity, requestCode, resultCode, intent);
    }

    /**
     * Opens the gReport preferences that setUid needs, then posts the signed init-config request.
     * The reply goes through UpdateDelegate to UpdateCheckCallback, which can show a
     * forced-update, ad or notice dialog on the main thread. activityStub.onCreate runs after the
     * request has been passed to NetworkClient.
     */
    @Override
    public void onCreate(Activity activity) {
        this.gameReportPrefs = activity.getSharedPreferences("gReport", Context.MODE_PRIVATE);
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:onCreate");
        PayOrderSubmitter payOrderSubmitter = PayOrderSubmitter.Holder.instance;
        UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(this, activity);
        JSONObject json = new JSONObject();
        try {
            // One channel reports SGVar.partner as its platform. Every other channel sends its
            // name lowercased with the ENGLISH locale, so the value does not depend on the device
            // locale. setUid, showProhibit, createRole and queryPlatformInfo use the same rule.
            json.put("platform", "mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH));
            json.put("game", SGVar.productId);
            json.put("versionCode", SGVar.version);
            json.put("orientation", SGVar.orientation);
            json.put("adChannelId", SGVar.advertiseId);
            json.put("adChannelChildId", SGVar.adChannelChildId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        // sign is the MD5 of the exact data string followed by SGVar.signKey, so data must be sent
        // unchanged for the sign to match. setUid, queryPlatformInfo and ApproveCheckTask sign the
        // same way.
        bundle.putString("sign", AppUtils.md5(data + SGVar.signKey));
        new NetworkClient().post(CallbackUrlBuilder.initConfigUrl, bundle, new UpdateDelegate(payOrderSubmitter, updateCheckCallback));
        this.activityStub.onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:onDestroy");
        this.activityStub.onDestroy(activity);
        // Unregisters the download-complete receiver that onResume registers. Any exception is
        // ignored, including the IllegalArgumentException Android throws for a receiver that is
        // not registered.
        try {
            activity.unregisterReceiver(DownloadReceiverFactory.create());
        } catch (Exception unused) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.activityStub.onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:onPause");
        this.activityStub.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:onRestart");
        this.activityStub.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:onResume");
        this.activityStub.onResume(activity);
        // On every resume, a receiver is registered for DownloadManager's completion broadcast.
        activity.registerReceiver(DownloadReceiverFactory.create(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void onStart(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:onStart");
        this.activityStub.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("LifeCycle:onStop");
        this.activityStub.onStop(activity);
    }

    /**
     * Loads the saved token into the current user and checks the login. PayFixedLoginCallback then
     * runs ApproveCheckTask on the UI thread. That task may stop the purchase for unverified or
     * underage users; otherwise it pays through payChannel or, for one channel prefix, through a
     * separate order request.
     */
    @Override
    public void payFixed(Context context, String itemName, String itemId, int money, int count, String callbackInfo, SGPayCallBackInf callback) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("6、payFixed");
        // If no "token" preference is saved, the empty default is used, and checkLogin still runs
        // with it.
        String sharedPref = CommonUtils.getSharedPref(context, "token", "");
        SdkSettings.currentUser.setToken(sharedPref);
        ApiClient.InstanceHolder.INSTANCE.checkLogin(new PayFixedLoginCallback(this, context, itemName, itemId, money, count, callbackInfo, callback));
    }

    /**
     * Uses the same uid and server checks and the same progress dialog as payChannel, but has no
     * channel exception. The order always goes to the server under SGVar.channel, with 0 as the
     * amount argument and an empty flag, so the money reaches the order only through the channel
     * parameters. On success, PayUnfixedCallback dismisses the dialog and calls
     * charger.payUnFixed.
     */
    @Override
    public void payUnFixed(final Context context, String itemName, String itemId, int money, int count, String callbackInfo, SGPayCallBackInf callback) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("5、payUnFixed");
        String callbackUrl = CallbackUrlBuilder.Holder.instance.getCallbackUrl();
        PayParam payParam = new PayParam(new Money(new BigDecimal(money)), callbackInfo, callbackUrl, itemId, itemName, count, 1, callback);
        if (AppUtils.isEmpty(this.uid) || AppUtils.isEmpty(SGVar.serverId)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(context, "没有配置用户ID或服务器ID");
                }
            });
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("loading...");
        progressDialog.show();
        PayOrderSubmitter.Holder.instance.submitPayOrder(context, this.uid, SGVar.channel, this.charger.getChannelPayParams(payParam), itemId, 0, callbackInfo, SGVar.signKey, "", new PayUnfixedCallback(this, progressDialog, payParam, callback, context));
    }

    /**
     * Builds the role parameter here and passes it to the user manager on the UI thread. Nothing
     * is stored in EventStore.
     */
    @Override
    public void reportOptData(final Activity activity, String roleName, String roleId, String level, String type, String desc, String extendStr, SGReportDataBackInf callback) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("9、reportOptData");
        final SGRoleParam roleParam = new SGRoleParam(roleId, roleName, level, type, desc, extendStr, callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.userManager.reportOptData(activity, roleParam);
            }
        });
    }

    public void setActivityStub(SGActivityStubInf activityStub) {
        this.activityStub = activityStub;
    }

    public void setCharger(SGChargerInf charger) {
        this.charger = charger;
    }

    public void setExiter(SGExiterInf exiter) {
        this.exiter = exiter;
    }

    public void setInitCallBack(SGCommonResult callback) {
        this.initCallBack = callback;
    }

    /**
     * The name is kept both here and in SGVar.meUser, which other methods read.
     */
    public void setUName(String userName) {
        this.userName = userName;
        SGVar.meUser.userName = userName;
    }

    /**
     * Copies the uid into each global that tracks the user. Registration is reported once for each
     * uid, for as long as the gReport preferences are kept. Then a signed device report is posted
     * to uidReportUrl, and CidRecorder handles the reply. gameReportPrefs must already have been
     * opened by onCreate.
     */
    public void setUid(String uid) {
        this.uid = uid;
        PelriTecTouTiaoUtils.setUniqueID(uid);
        SGVar.meUser.uid = uid;
        SdkSettings.currentUser.setIndexUid(uid);
        // report registration only once per uid
        if (!this.gameReportPrefs.getBoolean(uid, false)) {
            PelriTecTouTiaoUtils.upRegister("pelritec", true);
            SharedPreferences.Editor edit = this.gameReportPrefs.edit();
            edit.putBoolean(uid, true);
            edit.apply();
        }
        FileLogger.InstanceHolder.INSTANCE.logAsync("setUid");
        PayOrderSubmitter payOrderSubmitter = PayOrderSubmitter.Holder.instance;
        // Any exception while collecting device data or building the JSON is printed and the
        // report is skipped. The uid fields above are already set at that point.
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("platform", "mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH));
            json.put("game", SGVar.productId);
            json.put("timestamp", AppUtils.currentTimeSeconds());
            json.put("adChannelId", SGVar.advertiseId);
            json.put("ip", DeviceInfo2.getIpAddress(true));
            json.put("deviceId", DeviceInfo2.getAndroidId(AppContextHolder.Holder.instance.context));
            json.put("deviceType", "1");
            json.put("deviceModel", Build.MODEL);
            json.put("macAddress", DeviceInfo2.getMacAddress(AppContextHolder.Holder.instance.context));
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkVersion", "2.1.2");
            json.put("gameVersion", AppUtils.getVersionName(AppContextHolder.Holder.instance.context));
            json.put("bundleId", AppUtils.bundleId);
            json.put("wifiSsid", DeviceInfo2.getWifiSsid(AppContextHolder.Holder.instance.context));
            String data = json.toString();
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            bundle.putString("sign", AppUtils.md5(data + SGVar.signKey));
            new NetworkClient().post(CallbackUrlBuilder.uidReportUrl, bundle, new CidRecorder(payOrderSubmitter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserListener(Activity activity, SGUserListenerInf listener) {
        this.userManager.setUserListener(activity, listener);
    }

    public void setUserManager(SGUserManagerInf userManager) {
        this.userManager = userManager;
    }

    @Override
    public void setUserRoleId(String roleId) {
        SGVar.meUser.roleId = roleId;
    }

    @Override
    public void setUserRoleLevel(String roleLevel) {
        SGVar.meUser.roleLevel = roleLevel;
    }

    @Override
    public void setUserRoleName(String roleName) {
        SGVar.meUser.roleName = roleName;
    }

    @Override
    public void showFloatMenu(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("11、showFloatMenu");
        if (this.userManager != null) {
            this.userManager.showFloatMenu(activity);
        }
    }

    /**
     * Does nothing while userManager is null. Otherwise it posts game and platform with a sign
     * placed inside the data JSON, which is unlike the other requests. The sign is the MD5 of
     * "game=<game>&platform=<platform>" followed by a fixed suffix, and signKey is not used.
     * ProhibitCheckDelegate handles the reply for this activity.
     */
    @Override
    public void showProhibit(Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("20、showProhibit");
        if (this.userManager != null) {
            try {
                this.userInfoPrefs = AppContextHolder.Holder.instance.context.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                this.userInfoEditor = this.userInfoPrefs.edit();
                String game = SGVar.productId;
                String partner;
                if ("mengbao".equals(SGVar.channel)) {
                    partner = SGVar.partner;
                } else {
                    partner = SGVar.channel.toLowerCase(Locale.ENGLISH);
                }
                JSONObject json = new JSONObject();
                json.put("game", game);
                json.put("platform", partner);
                json.put("sign", AppUtils.md5("game=" + game + "&platform=" + partner + "YOUR_SIGN_SALT"));
                String data = json.toString();
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                new NetworkClient().post(CallbackUrlBuilder.prohibitUrl, bundle, new ProhibitCheckDelegate(this, activity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the game's role and zone data. roleMap is replaced first, so a null or empty map is
     * still stored and the method then returns. zoneId becomes both SdkSettings.serverUrl and
     * SGVar.serverId, and SGVar.serverName falls back to zoneId when zoneName is empty; for
     * example, {zoneId:"7"} gives serverName "7". An "initServer" event is stored, and the same
     * fields reach the user manager as a bundle.
     */
    public void submitExtendData(Activity activity, HashMap<String, String> hashMap) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("3、submitExtendData");
        this.roleMap = hashMap;
        if (hashMap == null || hashMap.isEmpty()) {
            return;
        }
        String zoneId = hashMap.get("zoneId");
        SdkSettings.serverUrl = zoneId;
        String zoneName = hashMap.get("zoneName");
        SGVar.serverId = zoneId;
        if (AppUtils.isEmpty(zoneName)) {
            SGVar.serverName = zoneId;
        } else {
            SGVar.serverName = zoneName;
        }
        // Unless SGVar.enableDebug is set, an empty meUser.uid at this point is stored as a
        // "uidIsNull" error event.
        if (!SGVar.enableDebug && AppUtils.isEmpty(SGVar.meUser.uid)) {
            RoleLogRequest roleLogRequest = RoleLogRequest.Holder.INSTANCE;
            LinkedHashMap params = new LinkedHashMap();
            params.put("func", "errLog");
            params.put("exception", "uidIsNull");
            RoleLogRequest.addCommonParams(roleLogRequest.context, params);
            String time = AppUtils.currentTimeSeconds();
            DCBean event = new DCBean(time, RoleLogRequest.buildQuery(params));
            EventStore.appContext = activity.getApplicationContext();
            EventStore.EventStoreHolder.instance.saveEvent(event);
        }
        SGVar.meUser.roleLevel = hashMap.get("roleLevel");
        SGVar.meUser.roleName = hashMap.get("roleName");
        SGVar.meUser.roleId = hashMap.get("roleId");
        Bundle bundle = new Bundle();
        // Bundle values are the raw map entries, so a missing key gives null. zoneName stays null
        // here even when serverName fell back to zoneId.
        bundle.putString("roleId", hashMap.get("roleId"));
        bundle.putString("roleName", hashMap.get("roleName"));
        bundle.putString("roleLevel", hashMap.get("roleLevel"));
        bundle.putString("zoneId", zoneId);
        bundle.putString("zoneName", zoneName);
        bundle.putString("isNewRole", hashMap.get("isNewRole"));
        bundle.putString("roleCreateTime", hashMap.get("roleCreateTime"));
        RoleLogRequest roleLogRequest = RoleLogRequest.Holder.INSTANCE;
        LinkedHashMap params = new LinkedHashMap();
        params.put("func", "initServer");
        RoleLogRequest.addCommonParams(roleLogRequest.context, params);
        params.put("roleName", SGVar.meUser.roleName);
        params.put("level", SGVar.meUser.roleLevel);
        params.put("vipLevel", "0");
        String time = AppUtils.currentTimeSeconds();
        DCBean event = new DCBean(time, RoleLogRequest.buildQuery(params));
        EventStore.appContext = activity.getApplicationContext();
        EventStore.EventStoreHolder.instance.saveEvent(event);
        this.userManager.submitExtendData(activity, bundle);
    }

    /**
     * Logs the upgrade through RoleLogRequest first. Then upLevel receives the parsed level, and
     * the user manager receives the role on the UI thread.
     */
    @Override
    public void upgradeRole(final Activity activity, String roleName, String roleLevel, String desc, String extendStr, SGRoleOptCallBackInf callback) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("8、upgradeRole");
        RoleLogRequest.Holder.INSTANCE.logRoleUpgrade(activity, roleName, roleLevel);
        final SGRoleParam roleParam = new SGRoleParam(roleName, roleLevel, desc, extendStr, callback);
        // roleLevel must be a decimal integer. Otherwise NumberFormatException is thrown here and
        // the user manager is never called, although the upgrade has already been logged.
        PelriTecTouTiaoUtils.upLevel(Integer.parseInt(roleLevel));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.userManager.roleUpgrade(activity, roleParam);
            }
        });
    }

    /**
     * The return value comes from isHasUserCenter on the calling thread. From a background thread,
     * it is returned before the posted userCenter call runs.
     */
    @Override
    public boolean userCenter(final Activity activity) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("18、userCenter");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.userManager.userCenter(activity);
            }
        });
        return this.userManager.isHasUserCenter();
    }

    /**
     * Map form of upgradeRole. Values come from the keys roleName, roleLevel, desc and extendStr,
     * and the whole map also reaches the user manager. A missing roleLevel gives null, which
     * Integer.parseInt rejects with NumberFormatException after the upgrade has been logged, so
     * the user manager is not called.
     */
    public void upgradeRole(final Activity activity, final Map<String, String> map, SGRoleOptCallBackInf callback) {
        final String roleName = map.get("roleName");
        final String roleLevel = map.get("roleLevel");
        final String desc = map.get("desc");
        final String extendStr = map.get("extendStr");
        FileLogger.InstanceHolder.INSTANCE.logAsync("8、upgradeRole");
        RoleLogRequest.Holder.INSTANCE.logRoleUpgrade(activity, roleName, roleLevel);
        final SGRoleParam roleParam = new SGRoleParam(roleName, roleLevel, desc, extendStr, callback);
        PelriTecTouTiaoUtils.upLevel(Integer.parseInt(roleLevel));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.userManager.roleUpgrade(activity, roleParam, map);
            }
        });
    }

    /**
     * Downloads the APK at url with a progress bar, checks its signature against the installed app
     * and starts the installer. Any failure shows a toast and ends the process.
     */
    public final void downloadApk(final Context context, final String url) {
        // The start log is uploaded on the shared pool, so the download does not wait for it.
        String startLog = LogParams.buildParams(context, "logUpdateStart");
        LogUploadTask logUploadTask = new LogUploadTask(startLog);
        ThreadPoolManager.INSTANCE.execute(logUploadTask);
        final ProgressDialog progressDialog = new ProgressDialog(context);
        // A 0 to 100 bar. The dialog is not cancelable, so it stays until a result message
        // arrives.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("正在下载，请稍后...");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // what: -1 failed, 0 progress, 1 finished (obj holds the apk path)
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
                // After a failure, this package's background processes are killed and the app
                // exits, so it does not keep running after a failed download.
                if (what == -1) {
                    ToastUtils.showToast(context, "下载出错");
                    try {
                        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(context.getPackageName());
                    } catch (Exception unused) {
                    }
                    System.exit(0);
                } else if (what == 0) {
                    progressDialog.setProgress(message.arg1);
                } else if (what == 1) {
                    // Only a dialog that is showing is dismissed before the install.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String path = (String) message.obj;
                    // The signature is checked again on the main thread. A mismatch here only
                    // shows a toast and leaves the app running.
                    if (!hasSameSignature(context, path)) {
                        ToastUtils.showToast(context, "下载出错");
                        return;
                    }
                    Uri fromFile = Uri.fromFile(new File(path));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                    // The process exits right after the installer activity is started.
                    System.exit(0);
                }
            }
        };
        // Each call creates its own single-thread executor for the transfer.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                InputStream inputStream = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Connect and read timeouts are 10 seconds each. A timeout throws, and the
                    // catch below reports it as a failure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() == 200) {
                        // getContentLength returns -1 when the response has no length.
                        int contentLength = connection.getContentLength();
                        inputStream = connection.getInputStream();
                        byte[] buffer = new byte[1024];
                        // The file is named after the last path segment of the URL; for example, a
                        // URL ending in /game.apk saves game.apk. A URL ending in / gives the
                        // current millis plus ".apk".
                        String lastSegment = url.substring(url.lastIndexOf("/") + 1);
                        String fileName = TextUtils.isEmpty(lastSegment) ? System.currentTimeMillis() + ".apk" : lastSegment;
                        File file = new File(getDownloadDir(context), fileName);
                        // A file left over from an earlier download with the same name is
                        // replaced.
                        if (file.exists()) {
                            file.delete();
                        }
                        fileOutputStream = new FileOutputStream(file);
                        int downloaded = 0;
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            downloaded += read;
                            Message progress = Message.obtain();
                            progress.what = 0;
                            // Progress is a percentage computed in float. For example, 512 of 2048
                            // bytes gives (512 / 2048) * 100 = 25. A message is sent after each
                            // read of up to 1024 bytes.
                            progress.arg1 = (int) (((downloaded * 1.0f) / contentLength) * 100.0f);
                            handler.sendMessage(progress);
                        }
                        fileOutputStream.flush();
                        // Complete when the bytes read equal the declared length, or when no
                        // length was declared; a stream that ends early deletes the file and
                        // reports failure.
                        if (contentLength == downloaded || contentLength == -1) {
                            // The signature is checked on the worker thread, so a mismatched file
                            // is deleted and reported as a failure, which exits the app.
                            if (!hasSameSignature(context, file.getAbsolutePath())) {
                                file.delete();
                                Message obtainFailed = Message.obtain();
                                obtainFailed.what = -1;
                                handler.sendMessage(obtainFailed);
                                return;
                            }
                            String endLog = LogParams.buildParams(context, "logUpdateEnd");
                            LogUploadTask endLogTask = new LogUploadTask(endLog);
                            ThreadPoolManager.INSTANCE.execute(endLogTask);
                            Message finished = Message.obtain();
                            finished.what = 1;
                            finished.obj = file.getAbsolutePath();
                            handler.sendMessage(finished);
                        } else {
                            file.delete();
                            Message obtainShort = Message.obtain();
                            obtainShort.what = -1;
                            handler.sendMessage(obtainShort);
                        }
                    } else {
                        Message failed = Message.obtain();
                        failed.what = -1;
                        handler.sendMessage(failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message error = Message.obtain();
                    error.what = -1;
                    handler.sendMessage(error);
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        });
    }

    /**
     * Map form of createRole. It builds the event parameters inline instead of through
     * addCommonParams. It adds serverId, roleId and serverName from the map, device and network
     * details, and whether one named payment package is installed. Level and VIP level are "0", as
     * in the other createRole, and the map also reaches the user manager.
     */
    public void createRole(final Activity activity, final Map<String, String> map, SGRoleOptCallBackInf callback) {
        FileLogger.InstanceHolder.INSTANCE.logAsync("7、createRole：" + SGVar.meUser.uid);
        final SGRoleParam roleParam = new SGRoleParam(map.get("roleName"), map.get("desc"), map.get("extendStr"), callback);
        RoleLogRequest roleLogRequest = RoleLogRequest.Holder.INSTANCE;
        LinkedHashMap params = new LinkedHashMap();
        params.put("func", "logRoleCreate");
        Context context = roleLogRequest.context;
        PayInfo meUser = SGVar.meUser;
        String timestamp = AppUtils.currentTimeSeconds();
        params.put("adChannelChildId", SGVar.adChannelChildId);
        params.put("adChannelId", SGVar.advertiseId);
        params.put("game", SGVar.productId);
        params.put("serverId", map.get("serverId"));
        params.put("timestamp", timestamp);
        params.put("uid", meUser.uid);
        params.put("uname", meUser.userName);
        params.put("sdk_platform", "Android");
        params.put("platform", "mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH));
        params.put("ip", DeviceInfo2.getIpAddress(true));
        params.put("deviceId", DeviceInfo2.getAndroidId(context));
        params.put("deviceType", "1");
        params.put("deviceModel", Build.MODEL);
        params.put("macAddress", DeviceInfo2.getMacAddress(context));
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("sdkVersion", "2.1.2");
        params.put("gameVersion", AppUtils.getVersionName(context));
        params.put("wifiSsid", DeviceInfo2.getWifiSsid(context));
        params.put("bundleId", AppUtils.bundleId);
        params.put("wifiBssid", DeviceInfo2.getWifiBssid(context));
        params.put("imei", DeviceInfo2.getImei(context));
        params.put("roleId", map.get("roleId"));
        params.put("serverName", map.get("serverName"));
        params.put("pay_tencent", DeviceInfo2.checkPackageInstalled(context, "com.tencent.unipay"));
        params.put("roleName", map.get("roleName"));
        params.put("level", "0");
        params.put("vipLevel", "0");
        String time = AppUtils.currentTimeSeconds();
        DCBean event = new DCBean(time, RoleLogRequest.buildQuery(params));
        EventStore.appContext = activity.getApplicationContext();
        EventStore.EventStoreHolder.instance.saveEvent(event);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.this.userManager.roleCreate(activity, roleParam, map);
            }
        });
    }

    /**
     * Posts the platform-info query. Unlike the other requests, the platform value is itself
     * MD5-hashed before the data is signed. The reply goes through PlatformServerDelegate to
     * InitResultCallback and then to InitResultTask on the main thread. A failure while building
     * the request goes to InitResultCallback at once as code -990000, which is counted by the same
     * retry logic.
     */
    public final void queryPlatformInfo(SGResult result) {
        PayOrderSubmitter payOrderSubmitter = PayOrderSubmitter.Holder.instance;
        SGCommonResult initResultCallback = new InitResultCallback(this, result);
        try {
            JSONObject json = new JSONObject();
            json.put("platform", AppUtils.md5("mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH)));
            json.put("game", SGVar.productId);
            String data = json.toString();
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            bundle.putString("sign", AppUtils.md5(data + SGVar.signKey));
            new NetworkClient().post(CallbackUrlBuilder.platformInfoUrl, bundle, new PlatformServerDelegate(payOrderSubmitter, initResultCallback));
        } catch (Exception e) {
            e.printStackTrace();
            initResultCallback.onComplete(SGResult.withCode(-990000));
        }
    }

    /**
     * Returns true only when both the archive at apkPath and the installed package report
     * signatures, the archive's array is non-empty, and Arrays.equals finds the same signatures in
     * the same order. Missing info or any exception, such as the installed package not being
     * found, gives false.
     */
    private static boolean hasSameSignature(Context context, String apkPath) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || installedInfo == null || archiveInfo.signatures == null || installedInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the external storage root when it is mounted, and otherwise the app's cache
     * directory. downloadApk saves the APK here.
     */
    public static String getDownloadDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return context.getCacheDir().toString();
    }

    /**
     * Kills this package's background processes, ignoring any error, then ends the VM with status
     * 0.
     */
    public static void killAndExit(GameProxy gameProxy, Context context) {
        try {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(context.getPackageName());
        } catch (Exception unused) {
        }
        System.exit(0);
    }

    /**
     * Shows the ad dialog at once while ImageLoadTask fetches the image on a new thread. The close
     * view dismisses the dialog, and the image view's listener gets the URL list.
     */
    public static void showAdDialog(GameProxy gameProxy, Activity activity, String imageUrl, List list) {
        // ResourceUtil looks up resource ids by name at runtime, so these layout and id names must
        // exist in the host app.
        View inflate = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ly_dialog_recommend_layout"), (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(ResourceUtil.getId(activity, "ly_user_center_extension"));
        ImageView imageView2 = (ImageView) inflate.findViewById(ResourceUtil.getId(activity, "ly_user_center_colse"));
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(ResourceUtil.getId(activity, "progressBar"));
        // The loader gets the progress bar and image view directly, so the dialog can be shown
        // before the image arrives.
        new Thread(new ImageLoadTask(gameProxy, activity, imageUrl, progressBar, imageView)).start();
        Dialog dialog = new Dialog(activity, ResourceUtil.getResourceId(activity, "style", "Theme_Transparent"));
        dialog.setContentView(inflate);
        dialog.show();
        imageView2.setOnClickListener(new DialogDismissListener(gameProxy, dialog));
        imageView.setOnClickListener(new ItemsDismissListener(gameProxy, list, activity, dialog));
    }

    /**
     * An empty title becomes "公告" and empty button text becomes "确定". noticeType and
     * downloadUrl go to WifiDownloadChecker, and cancelable sets whether back can cancel the dialog.
     */
    public static void showNoticeDialog(GameProxy gameProxy, Activity activity, String title, String content, String buttonText, String downloadUrl, int noticeType, boolean cancelable) {
        StyledDialog.Builder builder = new StyledDialog.Builder(activity);
        // Defaults are applied here, so neither the title nor the button text is ever empty below.
        builder.title = TextUtils.isEmpty(title) ? "公告" : title;
        builder.content = content;
        builder.buttonText = TextUtils.isEmpty(buttonText) ? "确定" : buttonText;
        builder.listener = new WifiDownloadChecker(gameProxy, noticeType, downloadUrl, activity);
        LayoutInflater layoutInflater = (LayoutInflater) builder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Context context = builder.context;
        StyledDialog styledDialog = new StyledDialog(context, ResourceUtil.getResourceId(context, "style", "ly_dialog_untran"));
        View inflate = layoutInflater.inflate(ResourceUtil.getResourceId(builder.context, "layout", "ly_dialog_base_layout"), (ViewGroup) null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that fits
        // the content.
        styledDialog.addContentView(inflate, new ViewGroup.LayoutParams(-1, -2));
        TextView textView = (TextView) inflate.findViewById(ResourceUtil.getId(builder.context, "ly_tv_title"));
        View findViewById = inflate.findViewById(ResourceUtil.getId(builder.context, "ly_view_bar"));
        // Because of those defaults, this check always takes the else branch: the title text is
        // shown, its gravity comes from builder.layoutStyle and the bar color from
        // builder.backgroundColor.
        if (TextUtils.isEmpty(builder.title)) {
            textView.setVisibility(View.GONE);
            findViewById.setVisibility(View.GONE);
        } else {
            textView.setText(builder.title);
            textView.setGravity(builder.layoutStyle);
            findViewById.setBackgroundColor(builder.backgroundColor);
        }
        // The confirm button is always shown, and because listener is set above, it always gets a
        // ButtonClickListener.
        if (!TextUtils.isEmpty(builder.buttonText)) {
            Button button = (Button) inflate.findViewById(ResourceUtil.getId(builder.context, "ly_btn_sure"));
            button.setText(builder.buttonText);
            if (builder.listener != null) {
                button.setOnClickListener(new ButtonClickListener(builder, styledDialog));
            }
        } else {
            inflate.findViewById(ResourceUtil.getId(builder.context, "ly_btn_sure")).setVisibility(View.GONE);
        }
        // The tested text is null, so this check always hides the cancel button.
        if (!TextUtils.isEmpty(null)) {
            ((Button) inflate.findViewById(ResourceUtil.getId(builder.context, "ly_btn_cancel"))).setText((CharSequence) null);
        } else {
            inflate.findViewById(ResourceUtil.getId(builder.context, "ly_btn_cancel")).setVisibility(View.GONE);
        }
        // When content is empty, the message view keeps the text from the layout.
        if (!TextUtils.isEmpty(builder.content)) {
            ((TextView) inflate.findViewById(ResourceUtil.getId(builder.context, "ly_tv_message"))).setText(builder.content);
        }
        styledDialog.setContentView(inflate);
        Window window = styledDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics displayMetrics = builder.context.getResources().getDisplayMetrics();
        // Orientation 1 gets a narrower, taller dialog: on a 1080×1920 screen, 70% by 80% gives
        // 756×1536. Any other value uses 80% by 70%; for example, a 1920×1080 screen gives
        // 1536×756.
        if (SGVar.orientation == 1) {
            attributes.width = (int) (displayMetrics.widthPixels * 0.7d);
            attributes.height = (int) (displayMetrics.heightPixels * 0.8d);
        } else {
            attributes.width = (int) (displayMetrics.widthPixels * 0.8d);
            attributes.height = (int) (displayMetrics.heightPixels * 0.7d);
        }
        window.setAttributes(attributes);
        styledDialog.setCancelable(cancelable);
        styledDialog.show();
    }
}
