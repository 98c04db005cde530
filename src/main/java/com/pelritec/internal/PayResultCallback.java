/*
 * Receives a pay result and bundle and then, on the UI thread, calls proxy.payChannel with the
 * stored item details, the current SGVar.channel and a flag. The flag is "1001" only when the
 * result is OK and the bundle's "isOk" string equals "1001"; in every other case it is an empty
 * string.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;

public class PayResultCallback extends SGCommonResult {

    public final GameProxy proxy;
    public final Context context;
    public final String itemName;
    public final String itemId;
    public final int money;
    public final int count;
    public final String callbackInfo;
    public final SGPayCallBackInf callback;

    public PayResultCallback(GameProxy proxy, Context context, String itemName, String itemId, int money, int count, String callbackInfo, SGPayCallBackInf callback) {
        this.proxy = proxy;
        this.context = context;
        this.itemName = itemName;
        this.itemId = itemId;
        this.money = money;
        this.count = count;
        this.callbackInfo = callbackInfo;
        this.callback = callback;
    }

    @Override
    public void onComplete(SGResult result, Bundle bundle) {

        boolean isImportant = false;
        // A failed result or a null bundle always leads to the empty flag, but payChannel is still
        // called either way.
        if (result.isOK() && bundle != null) {
            String isOk = bundle.getString("isOk");
            if (!TextUtils.isEmpty(isOk) && "1001".equals(isOk)) {
                isImportant = true;
            }
        }

        // context must be an Activity, because both branches cast it in order to post to the UI
        // thread; any other Context throws ClassCastException.
        if (isImportant) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    proxy.payChannel(context, SGVar.channel, itemName, itemId, money, count, callbackInfo, callback, "1001");
                }
            });
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    proxy.payChannel(context, SGVar.channel, itemName, itemId, money, count, callbackInfo, callback, "");
                }
            });
        }
    }
}
