/*
 * Submits a payment order to the pay server and then polls its status. submitPayOrder fills a
 * Bundle from SGVar globals, device data and its arguments, signs part of it with MD5 and posts it
 * to payOrderUrl. It then maps the reply to an SGResult for the callback. schedulePoll posts a
 * PayStatusPoller on the main looper. Each poller re-signs the shared bundle and posts it to
 * payStatusUrl. Its StatusCallback then either reports the payment or schedules the next attempt,
 * so polls chain until payment is confirmed, a reply stops them, or the attempt count passes 5.
 */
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
                               String goodsId, int amount, String payExt, String signKey,
                               String flag, final SGCommonResult cb) {
        // party is SGVar.partner for the "mengbao" platform and otherwise the lowercased platform
        // name, so "QQ" becomes "qq"; this is the same choice getCallbackUrl makes. A null
        // platform throws NullPointerException here.
        final String party;
        if ("mengbao".equals(platform))
            party = SGVar.partner;
        else
            party = platform.toLowerCase(Locale.ENGLISH);

        final String product = SGVar.productId;
        final String zone = SGVar.serverId;

        // The bundle starts with a copy of the SGVar.extBundle entries, so the puts below override
        // any extras with the same key and leave SGVar.extBundle itself unchanged.
        Bundle params = new Bundle(SGVar.extBundle);
        params.putString("platform", party);
        params.putString("game", product);
        params.putString("zone", zone);
        params.putString("channelParam", channelParam != null ? channelParam : "");
        params.putInt("amount", amount);
        params.putString("uid", uid);
        params.putString("goodsId", goodsId);
        params.putString("payExt", payExt);
        // The time is read once and used for both the "time" field and the signature, so the two
        // always carry the same value.
        final String tm = AppUtils.currentTimeSeconds();
        params.putString("time", tm);
        params.putString("apiVersion", "2.1.2");
        params.putString("adId", SGVar.advertiseId);
        params.putString("adCid", SGVar.adChannelChildId);
        params.putString("ip", DeviceInfo2.getIpAddress(true));
        params.putString("deviceType", "1");
        params.putString("deviceModel", Build.MODEL);
        params.putString("macAddress", DeviceInfo2.getMacAddress(context));
        params.putString("deviceId", DeviceInfo2.getAndroidId(context));
        params.putString("osVersion", Build.VERSION.RELEASE);
        params.putString("sdkVersion", "2.1.2");
        params.putString("gameVersion", AppUtils.getVersionName(context));
        params.putString("bundleId", AppUtils.bundleId);
        params.putString("is_debug", SGVar.enableDebug ? "1" : "0");
        params.putString("imei", DeviceInfo2.getImei(context));
        params.putString("roleId", SGVar.meUser.roleId);
        params.putString("roleName", SGVar.meUser.roleName);
        params.putString("serverId", SGVar.serverId);
        params.putString("serverName", SGVar.serverName);

        // flag is added only when it is non-empty; otherwise the key is absent from the request.
        if (!TextUtils.isEmpty(flag)) {
            params.putString("flag", flag);
        }
        // Only these seven values are signed, joined with no separator and followed by signKey.
        // For example, party "qq", product "7", zone "1", amount 600, uid "u1", a null
        // channelParam, time T and key K give md5("qq71600u1" + T + K).
        StringBuilder signInput = new StringBuilder();
        signInput.append(party)
                .append(product)
                .append(zone)
                .append(amount)
                .append(uid)
                .append(channelParam != null ? channelParam : "")
                .append(tm)
                .append(signKey);
        params.putString("sign", AppUtils.md5(signInput.toString()));
        NetworkClient networkClient = new NetworkClient();
        // The delegate runs when the post completes. On code 1000 it returns the reply's orderid
        // and channelRet as "orderId" and "channelRet" with SGResult 1000. Otherwise it returns
        // code -991018 with the server's message and an empty bundle. When cb is null the result
        // is dropped.
        networkClient.post(CallbackUrlBuilder.payOrderUrl, params, new SGHttpRequestDelegate() {
            @Override
            public void onComplete(ResultResponse result) {
                ResponseParser responseParser = new ResponseParser();
                responseParser.parse(result.getBodyString());
                SGResult payResult = null;
                Bundle content = new Bundle();
                if (responseParser.isSuccess()) {
                    content.putString("orderId", responseParser.getDataString("orderid"));
                    content.putString("channelRet", responseParser.getDataString("channelRet"));
                    payResult = new SGResult(1000, "success");
                } else {
                    payResult = new SGResult(-991018, responseParser.result.getMsg());
                }
                if (cb != null) {
                    cb.onComplete(payResult, content);
                }
            }

        });
    }

    /**
     * Ignores a null context, a null or empty bundle, and any times outside 1 to 5. Because
     * StatusCallback passes attempt + 1, a chain that starts at 1 polls at most five times. The
     * poller runs on the main thread after delay milliseconds.
     */
    public final void schedulePoll(Context context, Bundle bundle, long delay, int times) {

        if (context == null || bundle == null || bundle.size() == 0 || times <= 0 || times > 5) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new PayStatusPoller(context, bundle, times), delay);

    }


    /**
     * This is a non-static inner class so that StatusCallback can call schedulePoll on the owning
     * instance.
     */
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
            // Each run adds "t" with the current time. It then joins every key except "sign", in
            // sorted order, as key=value pairs separated by "&" and appends md5 of that time. For
            // example, keys a=1 and t=T give md5("a=1&t=" + T + md5(T)). The same bundle is reused
            // by later attempts, so the old sign is left out and overwritten. Values that are not
            // strings come out as "null", because getString returns null for them.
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
                // Removes the trailing "&". The bundle always holds at least "t" at this point, so
                // the builder is never empty.
                param.deleteCharAt(param.length() - 1);
                String signInput = param.append(AppUtils.md5(tm)).toString();
                bundle.putString("sign", AppUtils.md5(signInput));
                // 异步查询支付状态
                NetworkClient networkClient = new NetworkClient();
                networkClient.post(CallbackUrlBuilder.payStatusUrl, bundle, new StatusCallback());


            } catch (Exception e) {
                // Any exception ends this attempt without scheduling another one.
                e.printStackTrace();
            }
        }

        /**
         * Decides from the status reply whether to report a payment, poll again or stop.
         */
        public class StatusCallback extends SGHttpRequestDelegate {

            @Override
            public void onComplete(ResultResponse result) {
                System.out.println(result.getBodyString());
                ResponseParser responseParser = new ResponseParser();
                responseParser.parse(result.getBodyString());
                if (responseParser.isSuccess()) {
                    // optBoolean and optInt give false and 0 for missing keys, so a reply without
                    // needReport ends polling with nothing reported.
                    boolean needReport = responseParser.data == null ? false : responseParser.data.optBoolean("needReport");
                    if (needReport) {
                        int payStatus = responseParser.data == null ? 0 : responseParser.data.optInt("payStatus");
                        int amount = responseParser.data == null ? 0 : responseParser.data.optInt("amount");
                        // payStatus 1 with a positive amount reports the purchase on the main
                        // thread and stops polling. Status 0 polls again after 10 seconds, and any
                        // other status stops. The reported money is PELRITECCharger.amount divided
                        // by 100 with integer division, so 650 gives 6; it is not the amount from
                        // the reply.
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
                    // A failed or unparsable reply also polls again after 10 seconds, until
                    // schedulePoll's limit of 5 attempts stops the chain.
                    schedulePoll(context, bundle, 10L * 1000, attempt + 1);
                }
            }
        }
    }

    /**
     * The instance is created when Holder is first accessed; the private constructor means no code
     * outside this class can make another.
     */
    public static class Holder {
        public static final PayOrderSubmitter instance = new PayOrderSubmitter();
    }

}
