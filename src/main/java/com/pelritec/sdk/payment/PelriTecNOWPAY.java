/*
 * Runs one payment through a plugin SDK: it creates an order on the server, then either hands the
 * returned post string to the plugin or shows a WeChat QR page. The pay method stores the
 * activity, callback, channel type and loading view in public fields, which the main-thread
 * handler and resultReceiver read later, so pay must run before either of them. The order callback
 * posts a message to the handler: 0 only closes the loading view, 1 starts the plugin payment, and
 * 2 opens the QR page. The plugin's outcome comes back through resultReceiver, which turns the
 * response code into a status text and a code of 4 or -4.
 */
package com.pelritec.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.interfaces.IPelriTecPayment;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.ScancodeH5Activity;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.StringUtil;
import com.pelritec.internal.ResultCallback;
import com.pelritec.internal.ApiClient;
import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.view.BramelioLoading;

import org.json.JSONObject;

/**
 * Description :现在支付
 */

public class PelriTecNOWPAY implements IPelriTecPayment {
    /**
     * Created in pay and closed by the handler on every message; on the message-1 path it is also
     * passed to the plugin as its custom loading view.
     */
    public BramelioLoading loading;
    public BramelioPlugin bramelioPlugin;
    public IPelriTecCallBack callBack;
    public String payChannelType;
    public Activity activity;
    /**
     * Bound to the main looper, so closing dialogs, starting the plugin and starting activities
     * run on the main thread, whatever thread delivers the order result.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the view, including the empty message 0, so it is closed again
            // when message 1 or 2 arrives.
            loading.dismiss();
            if (1 == msg.what) {
                Bundle bundle = (Bundle) msg.obj;
                JSONObject payParam;
                String poststr = "";
                try {
                    // If payParam is missing or is not valid JSON, the exception is caught,
                    // poststr stays "" and the plugin is still started with the empty string.
                    payParam = new JSONObject(bundle.getString("payParam"));
                    poststr = payParam.getString("poststr");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //启动插件,支付返回结果
                bramelioPlugin.setCustomLoading(loading).setCallResultReceiver(resultReceiver).pay(poststr);

            } else if (2 == msg.what) {
                Bundle bundle = (Bundle) msg.obj;

                JSONObject payParam;
                String tn = "";
                try {
                    payParam = new JSONObject(bundle.getString("payParam"));
                    // If parsing fails, tn stays "" and the error branch below reports -4.
                    tn = payParam.getString("tn");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(tn)) {
                    // Each space becomes a plus before the value is used as the image source, e.g.
                    // "ab c" becomes "ab+c".
                    String replace = tn.replace(" ", "+");
                    Intent i = new Intent(activity, ScancodeH5Activity.class);
                    i.putExtra("title", "微信扫码支付");
                    i.putExtra("payInfo", "<html lang=\"zh-CN\"><body><center><img width=\"200\" height=\"200\" src=\"" + replace + "\"/><h4>请使用微信扫码支付</h4></center></body>");
                    i.putExtra("type", 1);
                    // This path never calls callBack; the page's result comes back to the activity
                    // under request code 1000.
                    activity.startActivityForResult(i, 1000);
                } else {
                    if (callBack != null) {
                        callBack.callBack(-4, activity.getString(CommonUtils.getStringId(activity, "ly_code_order_err")));
                    }
                }
            }
        }
    };

    @Override
    public void pay(Activity activity, PelriTecPayInfo info, final Bundle params, IPelriTecCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        payChannelType = params.getString("payChannelType");

        bramelioPlugin = BramelioPlugin.getInstance().init(this.activity);
        loading = bramelioPlugin.getDefaultLoading();
        loading.setLoadingMsg("正在生成订单");
        loading.show();
        ApiClient.InstanceHolder.INSTANCE.createPayOrder(
                params.getString("payChannel"),
                payChannelType,
                params.getString("orderType"),
                info,new ResultCallback() {
            @Override
            public void onResult(PelriTecResult pelriTecResult, Bundle data) {
                // Sent before the success check, so the loading view closes whether or not the
                // order was created.
                handler.sendEmptyMessage(0);
                if (pelriTecResult.isOK()) {
                    //开始调用第三方支付平台提供的sdk
                    Message msg = Message.obtain();
                    msg.obj = data;
                    // Only "weixin_qr" selects the QR page; any other channel type, including
                    // null, goes to the plugin.
                    if ("weixin_qr".equals(payChannelType)) {
                        msg.what = 2;
                    } else {
                        msg.what = 1;
                    }
                    handler.sendMessage(msg);
                } else {
                    // Reads the fields set at the start of pay, so a later pay call on the same
                    // object changes which callback and activity are used here.
                    if (PelriTecNOWPAY.this.callBack != null) {
                        Activity current = PelriTecNOWPAY.this.activity;
                        PelriTecNOWPAY.this.callBack.callBack(-4, current.getString(CommonUtils.getStringId(current, "ly_code_order_err")));
                    }
                }

            }
        });
    }

    /**
     * 处理完支付后的返回结果
     */
    public ReceivePayResult resultReceiver = new ReceivePayResult() {
        @Override
        public void onBramelioTransResult(ResponseParams responseParams) {
            // Maps the plugin's response: "00" reports success, "02" cancel, "01" failure with
            // error code and reason, "03" unknown with reason, and any other code reports the raw
            // respCode and respMsg.
            String respCode = responseParams.respCode;
            String errorCode = responseParams.errorCode;
            String respMsg = responseParams.respMsg;
            StringBuilder resultMsg = new StringBuilder();
            // Stays -4 unless respCode is "00", so cancel, failure, unknown and unrecognised codes
            // all report -4 and differ only in the text.
            int errCode = -4;

            switch (respCode) {
                case "00":
                    resultMsg.append("交易状态:成功");
                    errCode = 4;
                    break;
                case "02":
                    resultMsg.append("交易状态:取消");
                    break;
                case "01":
                    StringUtil.join(resultMsg, "交易状态:失败", "\n", "错误码:", errorCode);
                    resultMsg.append("原因:");
                    resultMsg.append(respMsg);
                    break;
                case "03":
                    StringUtil.join(resultMsg, "交易状态:未知", "\n", "原因:", respMsg);
                    break;
                default:
                    StringUtil.join(resultMsg, "respCode=", respCode, "\n", "respMsg=");
                    resultMsg.append(respMsg);
                    break;
            }

            // With no callback registered, the result is dropped.
            if (callBack != null) {
                callBack.callBack(errCode, resultMsg.toString());
            }
        }
    };
}
