/*
 * Decides on the UI thread, after the login check, whether a fixed-price purchase may go on. While
 * a login is in progress, an unverified user gets a verification prompt and an underage user gets
 * a prompt to change their details, and either prompt stops the purchase. Otherwise the pay
 * request's fields go to GameProxy.payChannel. For channels with one name prefix they go instead
 * to a signed order request, and IsOkDelegate passes its reply to PayResultCallback.
 */
package com.pelritec.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;

import org.json.JSONObject;

public class ApproveCheckTask implements Runnable {
    public final PayFixedLoginCallback loginCallback;

    public ApproveCheckTask(PayFixedLoginCallback callback) {
        this.loginCallback = callback;
    }

    @Override
    public void run() {
        GameProxy proxy;
        Context context;
        String itemName;
        String itemId;
        int money;
        int count;
        String callbackInfo;
        SGPayCallBackInf callback;

        // Both checks are skipped while SdkSettings.loginInProgress is false.
        if (SdkSettings.loginInProgress) {
            // Identify "0" marks an unverified user. The dialog cannot be cancelled, so its only
            // button leads to the verification screen.
            if ("0".equals(SdkSettings.currentUser.getIdentify())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.loginCallback.context);
                builder.setCancelable(false);
                builder.setMessage("未实名用户不可进行充值，请前往实名");
                builder.setPositiveButton("前往", new ApproveDialogClickListener(this));
                builder.create().show();
                return;
            }

            int userAge = SdkSettings.currentUser.getUserAge();
            // Only ages 1 to 17 are blocked. For example, 17 shows this dialog, while 18 or an
            // unset 0 goes on to payment.
            if (userAge < 18 && userAge > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.loginCallback.context);
                builder.setMessage("未成年用户不可进行充值，是否修改信息？");
                // The positive button carries the cancel label and only dismisses the dialog. The
                // negative button starts the identification request.
                builder.setPositiveButton("取消", new CancelDialogClickListener(this));
                builder.setNegativeButton("前往", new AgeDialogClickListener(this));
                builder.create().show();
                return;
            }
        }

        proxy = this.loginCallback.proxy;
        context = this.loginCallback.context;
        itemName = this.loginCallback.itemName;
        itemId = this.loginCallback.itemId;
        money = this.loginCallback.money;
        count = this.loginCallback.count;
        callbackInfo = this.loginCallback.callbackInfo;
        callback = this.loginCallback.callback;

        // One channel prefix skips payChannel and uses a separate order URL. Every other channel
        // calls payChannel with an empty flag.
        if (!SGVar.channel.startsWith("tencent")) {
            proxy.payChannel(context, SGVar.channel, itemName, itemId, money, count, callbackInfo, callback, "");
        } else {
            PayOrderSubmitter payOrderSubmitter = PayOrderSubmitter.Holder.instance;
            SGCommonResult resultCallback = new PayResultCallback(proxy, context, itemName, itemId, money, count, callbackInfo, callback);

            try {
                JSONObject json = new JSONObject();
                json.put("platform", SGVar.channel);
                json.put("game", SGVar.productId);
                json.put("uid", proxy.uid);
                json.put("openid", SGVar.meUser.openId);

                String data = json.toString();
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                // The request is signed the same way as GameProxy's requests: MD5 of the JSON text
                // followed by SGVar.signKey.
                bundle.putString("sign", AppUtils.md5(data + SGVar.signKey));
                new NetworkClient().post(CallbackUrlBuilder.tencentOrderUrl, bundle, new IsOkDelegate(payOrderSubmitter, resultCallback));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building or posting the request reaches the pay result
                // callback as code -990000.
                resultCallback.onComplete(SGResult.withCode(-990000));
            }
        }
    }
}
