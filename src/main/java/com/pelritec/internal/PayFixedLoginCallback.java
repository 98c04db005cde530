/*
 * Holds a fixed-price purchase request while the login is checked. Whatever the login result, the
 * request goes to ApproveCheckTask on the UI thread, and that task's dialogs and pay calls read
 * these fields.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.sdk.model.PelriTecResult;

public class PayFixedLoginCallback extends ResultCallback {
    public final GameProxy proxy;
    public final Context context;
    public final String itemName;
    public final String itemId;
    public final int money;
    public final int count;
    public final String callbackInfo;
    public final SGPayCallBackInf callback;

    public PayFixedLoginCallback(GameProxy proxy, Context context, String itemName, String itemId, int money, int count, String callbackInfo, SGPayCallBackInf callback) {
        this.proxy = proxy;
        this.context = context;
        this.itemName = itemName;
        this.itemId = itemId;
        this.money = money;
        this.count = count;
        this.callbackInfo = callbackInfo;
        this.callback = callback;
    }

    /**
     * The result and bundle are never read. context must be an Activity so that runOnUiThread can
     * be called.
     */
    @Override
    public void onResult(PelriTecResult result, Bundle bundle) {
        ((Activity) this.context).runOnUiThread(new ApproveCheckTask(this));
    }
}
