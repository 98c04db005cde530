/*
 * Keeps the caller's callback and copies every field of a PelriTecGameSetting into the static
 * SdkSettings, so later code reads the values globally instead of from the setting object.
 * initSettings must run before anything reads SdkSettings. Subclasses provide onActivityResult.
 */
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

    /**
     * Each call overwrites all nine settings, so a second call replaces the first. A null setting
     * throws NullPointerException after callBack is stored but before any setting is copied.
     */
    public void initSettings(PelriTecGameSetting setting, IPelriTecCallBack callBack) {
        this.callBack = callBack;
        SdkSettings.gameId = setting.getGameId();
        SdkSettings.signKey = setting.getSignKey();
        SdkSettings.advertiseId = setting.getAdvertiseId();
        SdkSettings.advertiseChildId = setting.getAdvertise_Child_Id();
        SdkSettings.partner = setting.getPartner();
        SdkSettings.channel = setting.getChannel();
        SdkSettings.supportLogout = setting.isSupportLogout();
        SdkSettings.orientation = setting.getOrientation();
        SdkSettings.debugMode = setting.isDebug();
    }

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
