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

    public final GameProxy payManager;
    public final Context context;
    public final String platform;
    public final String channelParam;
    public final int amount;
    public final int goodsId;
    public final String payExt;
    public final SGPayCallBackInf callback;

    public PayResultCallback(GameProxy payManager, Context context, String platform, String channelParam, int amount, int goodsId, String payExt, SGPayCallBackInf callback) {
        this.payManager = payManager;
        this.context = context;
        this.platform = platform;
        this.channelParam = channelParam;
        this.amount = amount;
        this.goodsId = goodsId;
        this.payExt = payExt;
        this.callback = callback;
    }

    @Override
    public void onComplete(SGResult SGResult, Bundle bundle) {

        boolean isImportant = false;
        if (SGResult.isOK() && bundle != null) {
            String isOk = bundle.getString("isOk");
            if (!TextUtils.isEmpty(isOk) && "1001".equals(isOk)) {
                isImportant = true;
            }
        }

        if (isImportant) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payManager.payChannel(context, SGVar.channel, platform, channelParam, amount, goodsId, payExt, callback, "1001");
                }
            });
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payManager.payChannel(context, SGVar.channel, platform, channelParam, amount, goodsId, payExt, callback, "");
                }
            });
        }
    }
}
