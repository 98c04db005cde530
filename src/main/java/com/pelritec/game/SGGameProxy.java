/*
 * A singleton through which the game starts the SDK. initWithConfig copies the game's config into
 * the static SGVar fields and stores the application context in the shared holders. It then starts
 * background work on ThreadPoolManager: a one-off device report, an upload of stored events, and a
 * heartbeat every 300 seconds. Next it may start the extra analytics SDK, keeps the init callback,
 * and posts two signed requests whose delegates receive this proxy. Other code reads SGVar and the
 * holders, so initWithConfig must run first.
 */
package com.pelritec.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.model.SGGameConfig;
import com.pelritec.game.model.SGVar;
import com.pelritec.internal.AnnouncementDelegate;
import com.pelritec.internal.AntiAddictionCallback;
import com.pelritec.internal.AppContextHolder;
import com.pelritec.internal.AppUtils;
import com.pelritec.internal.CallbackUrlBuilder;
import com.pelritec.internal.DeviceInfoReporter;
import com.pelritec.internal.EventUploadTask;
import com.pelritec.internal.GameProxy;
import com.pelritec.internal.HeartbeatTask;
import com.pelritec.internal.NetworkClient;
import com.pelritec.internal.RoleLogRequest;
import com.pelritec.internal.ThreadPoolManager;
import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.utils.PelriTecTouTiaoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * The game's entry to the SDK, a singleton; GameProxy holds the implementation.
 */
public class SGGameProxy extends GameProxy {

    private SGGameProxy() {
    }

    public static SGGameProxy instance() {
        // Holder's static field is built on first access, so the proxy is created once.
        return Holder.instance;
    }

    /**
     * Writes the game's config into SGVar, keeps the init callback and the application context,
     * and starts the activation report, the stored events' upload and the heartbeat.
     */
    public void initWithConfig(Activity activity, SGGameConfig config, SGCommonResult callback) {
        // SGVar is filled first because the tasks started below and the signed requests read it.
        SGVar.gameConfig = config;
        SGVar.productId = config.getProductId();
        SGVar.signKey = config.getSignKey();
        SGVar.location = config.getLocation();
        SGVar.orientation = config.getorientation();
        SGVar.advertiseId = config.getAdvertiseId();
        SGVar.enableDebug = config.isDebugState();
        SGVar.isSupportLogout = config.isSupportLogout();
        SGVar.dataAnaChannel = config.getChannelAnaDataKey();
        SGVar.snsChannelParameter = config.getChannelParameter();
        // The channel is fixed here rather than taken from config, and it goes into the request
        // body and the analytics init.
        SGVar.channel = "pelritec";
        SGVar.version = AppUtils.getVersionName(activity);
        // The application context is stored instead of the activity, so the long-lived holders do
        // not keep the activity alive.
        Context context = activity.getApplicationContext();
        AppUtils.bundleId = context.getPackageName();
        AppContextHolder.Holder.instance.context = context;
        RoleLogRequest.Holder.INSTANCE.context = context;
        ThreadPoolManager.INSTANCE.execute(new DeviceInfoReporter(AppContextHolder.Holder.instance, context));
        ThreadPoolManager.INSTANCE.execute(new EventUploadTask(RoleLogRequest.Holder.INSTANCE));
        // The first heartbeat runs after 300 s and then every 300 s. The returned future is
        // discarded, so nothing here can cancel it.
        ThreadPoolManager.INSTANCE.getScheduledExecutor()
                .scheduleAtFixedRate(new HeartbeatTask(RoleLogRequest.Holder.INSTANCE), 300, 300, TimeUnit.SECONDS);
        String touTiaoAppId = config.getChannelAnaDataKey();
        // The key is passed on only if it is all digits, because it is parsed as an int. For
        // example, "123456" starts the SDK, while an empty or alphanumeric key skips it. A digit
        // string too long for an int still makes parseInt throw.
        if (touTiaoAppId.matches("\\d+")) {
            PelriTecTouTiaoUtils.initTouTiaoSDK(context, SGVar.productId, SGVar.channel, Integer.parseInt(touTiaoAppId));
        }
        // The callback is stored before the requests below are posted.
        setInitCallBack(callback);
        queryGameSettings(activity);
    }

    /**
     * Asks for the announcement, the support texts and the real-name settings: the announcement
     * goes into "userinfo", and the real-name settings decide the checks before registering and paying.
     */
    private void queryGameSettings(Activity activity) {
        userInfoPrefs = activity.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        userInfoEditor = userInfoPrefs.edit();
        JSONObject json = new JSONObject();
        try {
            // A failed put only prints the trace, and the body is still sent with whatever keys
            // were set.
            json.put("game", SGVar.productId);
            json.put("platform", SGVar.channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        // sign is AppUtils.md5 of the JSON text followed by signKey, so a change to either the
        // body or the key changes it.
        bundle.putString("sign", AppUtils.md5(data + SGVar.signKey));
        new NetworkClient().post(CallbackUrlBuilder.announcementUrl, bundle, new AnnouncementDelegate(this, activity));
        // This request reuses the same signed bundle as the announcement request.
        new NetworkClient().post(PelriTecConstant.isIdentifyUrl, bundle, new AntiAddictionCallback(this));
    }

    public static class Holder {
        public static final SGGameProxy instance = new SGGameProxy();
    }
}
