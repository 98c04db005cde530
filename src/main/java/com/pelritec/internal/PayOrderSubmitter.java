package com.pelritec.internal;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelritec.game.pelritec.PELRITECCharger;
import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.utils.PelriTecTouTiaoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PayOrderSubmitter {

    private PayOrderSubmitter() {
    }

    /**
     * 提交支付信息
     */
    public void submitPayOrder(Context context, final String uid, String platform, String channelParam,
                               String goodId, int amount, String payExt, String pkg,
                               String flag, final SGCommonResult cb) {
        final String party;
        if ("mengbao".equals(platform))
            party = SGVar.partner;
        else
            party = platform.toLowerCase(Locale.ENGLISH);

        final String product = SGVar.productId;
        final String zone = SGVar.serverId;

        Bundle elr = new Bundle(SGVar.extBundle);
        elr.putString("platform", party);
        elr.putString("game", product);
        elr.putString("zone", zone);
        elr.putString("channelParam", channelParam != null ? channelParam : "");
        elr.putInt("amount", amount);
        elr.putString("uid", uid);
        elr.putString("goodsId", goodId);
        elr.putString("payExt", payExt);
        final String tm = AppUtils.currentTimeSeconds();
        elr.putString("time", tm);
        elr.putString("apiVersion", "2.1.2");
        elr.putString("adId", SGVar.advertiseId);
        elr.putString("adCid", SGVar.adChannelChildId);
        elr.putString("ip", DeviceInfo2.getIpAddress(true));
        elr.putString("deviceType", "1");
        elr.putString("deviceModel", Build.MODEL);
        elr.putString("macAddress", DeviceInfo2.getMacAddress2(context));
        elr.putString("deviceId", DeviceInfo2.getAndroidId(context));
        elr.putString("osVersion", Build.VERSION.RELEASE);
        elr.putString("sdkVersion", "2.1.2");
        elr.putString("gameVersion", AppUtils.getVersionName(context));
        elr.putString("bundleId", AppUtils.bundleId);
        elr.putString("is_debug", SGVar.enableDebug ? "1" : "0");
        elr.putString("imei", DeviceInfo2.getDeviceId3(context));
        elr.putString("roleId", SGVar.meUser.roleId);
        elr.putString("roleName", SGVar.meUser.roleName);
        elr.putString("serverId", SGVar.serverId);
        elr.putString("serverName", SGVar.serverName);

        if (!TextUtils.isEmpty(flag)) {
            elr.putString("flag", flag);
        }
        StringBuilder aPh = new StringBuilder();
        aPh.append(party)
                .append(product)
                .append(zone)
                .append(amount)
                .append(uid)
                .append(channelParam != null ? channelParam : "")
                .append(tm)
                .append(pkg);
        elr.putString("sign", AppUtils.md5(aPh.toString()));
        NetworkClient networkClient = new NetworkClient();
        networkClient.post(CallbackUrlBuilder.payOrderUrl, elr, new SGHttpRequestDelegate() {
            @Override
            public void onComplete(ResultResponse result) {
                ResponseParser responseParser = new ResponseParser();
                responseParser.parse(result.getBodyString());
                SGResult SGResult = null;
                Bundle content = new Bundle();
                if (responseParser.isSuccess()) {
                    content.putString("orderId", responseParser.getDataString("orderid"));
                    content.putString("channelRet", responseParser.getDataString("channelRet"));
                    SGResult = new SGResult(1000, "success");
                } else {
                    SGResult = new SGResult(-991018, responseParser.result.getMsg());
                }
                if (cb != null) {
                    cb.onComplete(SGResult, content);
                }
            }

        });
    }

    public final void schedulePoll(Context context, Bundle bundle, long delay, int times) {

        if (context == null || bundle == null || bundle.size() == 0 || times <= 0 || times > 5) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new PayStatusPoller(context, bundle, times), delay);

    }


    public class PayStatusPoller implements Runnable {

        private final Context context;
        private final Bundle bundle;
        private final int attempt;

        public PayStatusPoller(Context context, Bundle bundle, int attempt) {
            this.context = context;
            this.bundle = bundle;
            this.attempt = attempt;
        }

        @Override
        public void run() {
            try {
                System.out.println("pay:" + attempt);
                String tm = AppUtils.currentTimeSeconds();
                bundle.putString("t", tm);
                List<String> keys = new ArrayList<String>();
                for (String key : bundle.keySet()) {
                    if ("sign".equals(key)) {
                        continue;
                    }
                    keys.add(key);
                }
                Collections.sort(keys);
                StringBuilder param = new StringBuilder();
                for (String key : keys) {
                    param.append(key).append("=").append(bundle.getString(key)).append("&");
                }
                param.deleteCharAt(param.length() - 1);
                String sa = param.append(AppUtils.md5(tm)).toString();
                bundle.putString("sign", AppUtils.md5(sa));
                // 异步查询支付状态
                NetworkClient networkClient = new NetworkClient();
                networkClient.post(CallbackUrlBuilder.payStatusUrl, bundle, new StatusCallback());


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class StatusCallback extends SGHttpRequestDelegate {

            @Override
            public void onComplete(ResultResponse result) {
                System.out.println(result.getBodyString());
                ResponseParser responseParser = new ResponseParser();
                responseParser.parse(result.getBodyString());
                if (responseParser.isSuccess()) {
                    boolean needReport = responseParser.data == null ? false : responseParser.data.optBoolean("needReport");
                    if (needReport) {
                        int payStatus = responseParser.data == null ? 0 : responseParser.data.optInt("payStatus");
                        int amount = responseParser.data == null ? 0 : responseParser.data.optInt("amount");
                        if (payStatus == 1 && amount > 0) {
                            // success
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    PayParam payParam = PELRITECCharger.mSGPayParam;
                                    PelriTecTouTiaoUtils.upMoney("coin", payParam.itemName, payParam.itemId, payParam.itemCount, "platform_pay", "RMB", true, PELRITECCharger.amount / 100);
                                    System.out.println("pay success " + amount);
                                }
                            });
                        } else if (payStatus == 0) {
                            schedulePoll(context, bundle, 10L * 1000, attempt + 1);
                        }
                    }
                } else {
                    schedulePoll(context, bundle, 10L * 1000, attempt + 1);
                }
            }
        }
    }

    public static class Holder {
        public static final PayOrderSubmitter instance = new PayOrderSubmitter();
    }

}
