/*
 * Handles the server's reply to a payChannel order. It closes the progress dialog and records the
 * order id and channel data on the PayParam. Then it either reports failure to the game or runs
 * PayFixedTask on the UI thread.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;

public class PayFixedCallback extends SGCommonResult {
    public final GameProxy proxy;
    public final ProgressDialog progressDialog;
    public final PayParam payParam;
    public final SGPayCallBackInf callback;
    public final Context context;
    /**
     * The flag passed to payChannel, which PayFixedTask reads to choose how to pay.
     */
    public final String extra;

    public PayFixedCallback(GameProxy proxy, ProgressDialog progressDialog, PayParam payParam, SGPayCallBackInf callback, Context context, String extra) {
        this.proxy = proxy;
        this.progressDialog = progressDialog;
        this.payParam = payParam;
        this.callback = callback;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public void onComplete(SGResult result, Bundle bundle) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // bundle must be non-null even for a failed reply. A missing orderId is stored as null.
        this.payParam.orderId = bundle.getString("orderId");
        String otherInfo = bundle.getString("channelRet");
        // otherInfo keeps its earlier value unless channelRet is present.
        if (otherInfo != null) {
            this.payParam.otherInfo = otherInfo;
        }
        // A failed result goes to the game's callback, if there is one; only an order runs the pay
        // step.
        if (!result.isOK()) {
            if (this.callback != null) {
                this.callback.onPay(result);
            }
        } else {
            ((Activity) this.context).runOnUiThread(new PayFixedTask(this));
        }
    }
}
