package com.pelritec.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.pelritec.PELRITECCharger;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on the UI thread after the order reply. For extra "1001" it opens the SDK's own pay
 * activity; any other value lets the charger pay.
 */
public class PayFixedTask implements Runnable {
    public final PayFixedCallback payCallback;

    public PayFixedTask(PayFixedCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        if ("1001".equals(payCallback.extra)) {
            String otherInfo = payCallback.payParam.otherInfo;
            // scale comes from the channel reply JSON and is passed on as "rebate". Missing or
            // malformed data leaves it at 0.
            int scale = 0;
            if (!TextUtils.isEmpty(otherInfo)) {
                try {
                    scale = new JSONObject(otherInfo).getInt("scale");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Context context = payCallback.context;
            PayParam payParam = payCallback.payParam;
            // The static callback is set before the activity starts, so the pay result reaches the
            // game's callback.
            PELRITECCharger.payCallBack = payParam.payCallback;
            PelriTecPayInfo info = new PelriTecPayInfo();
            info.setGoodsId(payParam.itemId);
            info.setGoodsName(payParam.itemName);
            info.setCount(payParam.itemCount);
            // The amount is whole because it was built from an int.
            info.setMoney(payParam.money.amount.intValue());
            info.setOrderId(payParam.orderId);
            info.setCallbackUrl(payParam.callbackUrl);
            info.setCallbackInfo(payParam.callbackInfo);
            // The pay activity reports to the SDK-wide callback and returns to this activity, as
            // GameSdk.pay sets them; the wrapper reads the order from the charger's fields.
            PelriTecPayActivity.callBack = GameSdk.getInstance().callBack;
            GameSdk.currentActivity = (Activity) context;
            PELRITECCharger.mSGPayParam = payParam;
            PELRITECCharger.orderId = payParam.orderId;
            PELRITECCharger.amount = info.getMoney();
            Intent intent = new Intent(context, PelriTecPayActivity.class);
            intent.putExtra("payChannel", "tencent");

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            bundle.putInt("rebate", scale);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            PayFixedCallback cb = payCallback;
            cb.proxy.charger.payFixed(cb.context, cb.payParam);
        }
    }
}
