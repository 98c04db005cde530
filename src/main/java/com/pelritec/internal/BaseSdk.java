package com.pelritec.internal;

import android.app.Activity;
import android.content.Intent;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecGameSetting;

/**
 * SDK 基类：保存回调，把游戏配置写入 SdkSettings 供各请求读取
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
