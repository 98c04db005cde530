package com.pelritec.internal;

import android.app.Activity;
import android.content.Intent;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecGameSetting;

/**
 * The SDK's base class: keeps the callback and writes the game's settings into SdkSettings, where
 * the requests read them.
 */
public abstract class BaseSdk {
    public IPelriTecCallBack callBack;

    public void initSettings(PelriTecGameSetting setting, IPelriTecCallBack callBack) {
        this.callBack = callBack;
        SdkSettings.appVersion = setting.getGameId();
        SdkSettings.accessToken = setting.getSignKey();
        SdkSettings.deviceToken = setting.getAdvertiseId();
        SdkSettings.channelCode = setting.getAdvertise_Child_Id();
        SdkSettings.sessionId = setting.getPartner();
        SdkSettings.sdkName = setting.getChannel();
        SdkSettings.logEnabled = setting.isSupportLogout();
        SdkSettings.logLevel = setting.getOrientation();
        SdkSettings.debugMode = setting.isDebug();
    }

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
