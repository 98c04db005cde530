/*
 * Stand-in for the NowPay "bramelio" payment plugin (billing, not rebuilt). pay(poststr) shows the
 * plugin's order screen (the project's OrderDetailLayout) with the order's fields from the
 * poststr query text, makes no payment and answers unpaid (respCode "02", cancelled). Only a
 * test's own call may set paid to true, which makes it answer "00".
 */
package com.bramelio.plugin.api;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.view.BramelioLoading;
import com.bramelio.plugin.view.template.layout.OrderDetailLayout;

public class BramelioPlugin {
    public static boolean paid = false;
    private static final BramelioPlugin instance = new BramelioPlugin();
    /** The order screen the last pay call showed. */
    public Dialog orderDialog;
    private Activity activity;
    private ReceivePayResult receiver;

    public static BramelioPlugin getInstance() {
        return instance;
    }

    public BramelioPlugin init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BramelioLoading getDefaultLoading() {
        return new BramelioLoading(activity);
    }

    public BramelioPlugin setCustomLoading(BramelioLoading loading) {
        return this;
    }

    public BramelioPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String poststr) {
        Uri order = Uri.parse("?" + poststr);
        OrderDetailLayout layout = new OrderDetailLayout(activity, order.getQueryParameter("merchantName"),
                order.getQueryParameter("mhtOrderNo"), order.getQueryParameter("mhtOrderName"), order.getQueryParameter("mhtOrderAmt"));
        orderDialog = new Dialog(activity);
        orderDialog.setContentView(layout.getView());
        orderDialog.show();
        ResponseParams params = new ResponseParams();
        params.respCode = paid ? "00" : "02";
        params.respMsg = paid ? "" : "用户取消";
        receiver.onBramelioTransResult(params);
    }
}
