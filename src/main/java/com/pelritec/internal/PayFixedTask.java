/*
 * Carries out a fixed-price payment once its order exists. With flag "1001", it builds the SDK's
 * game settings, initializes GameSdk and opens PelriTecPayActivity with the order and a rebate
 * scale. Any other flag passes the PayParam to the proxy's charger.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.pelritec.PELRITECCharger;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.model.PelriTecGameSetting;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFixedTask implements Runnable {
    public final PayFixedCallback payCallback;

    public PayFixedTask(PayFixedCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        if ("1001".equals(payCallback.extra)) {
            String otherInfo = payCallback.payParam.otherInfo;
            // scale defaults to 0 and stays 0 when otherInfo is empty, is not JSON or has no
            // integer "scale". For example, {"scale":10} gives 10.
            int scale = 0;
            if (!TextUtils.isEmpty(otherInfo)) {
                try {
                    scale = new JSONObject(otherInfo).getInt("scale");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            PELRITECCharger instance = PELRITECCharger.getInstance();

            Context context = payCallback.context;
            PayParam payParam = payCallback.payParam;
            // The game's pay callback is placed in a static field of PELRITECCharger before the
            // activity starts.
            PELRITECCharger.payCallBack = payParam.payCallback;
            PelriTecPayInfo info = new PelriTecPayInfo();
            info.setGoodsId(payParam.itemId);
            info.setGoodsName(payParam.itemName);
            info.setCount(payParam.itemCount);
            // The BigDecimal built from the int amount converts back exactly, so 600 stays 600.
            info.setMoney(payParam.money.amount.intValue());
            info.setOrderId(payParam.orderId);
            info.setCallbackUrl(payParam.callbackUrl);
            info.setCallbackInfo(payParam.callbackInfo);
            PelriTecGameSetting settings = new PelriTecGameSetting();
            settings.setGameId(SGVar.productId);
            settings.setSignKey(SGVar.signKey);
            settings.setPartner("pelritec");
            // Orientation 1 is passed on as 1, and every other value becomes 2.
            if (SGVar.orientation == 1) {
                settings.setOrientation(1);
            } else {
                settings.setOrientation(2);
            }
            // GameSdk is initialized, and the activity's static callback is set, both with the
            // charger's callBack, before the activity starts.
            GameSdk.getInstance().init((Activity) context, settings, instance.callBack);
            PelriTecPayActivity.callBack = instance.callBack;
            Intent intent = new Intent(context, PelriTecPayActivity.class);
            intent.putExtra("payChannel", "tencent");

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            bundle.putInt("rebate", scale);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // Every other flag, including the empty one, pays through the charger.
            PayFixedCallback cb = payCallback;
            cb.proxy.charger.payFixed(cb.context, cb.payParam);
        }
    }
}
