/*
 * Runs one Alipay payment: it creates an order on the server, then either calls the Alipay SDK's
 * PayTask or shows a QR page for the "zfb_qr" channel. The pay method stores the activity,
 * callback and channel type in public fields and opens a progress dialog. When the order callback
 * fires, it posts messages to a main-thread handler. Message 0 only closes the dialog, message 1
 * carries the PayTask result string to be parsed into a status, and message 2 carries the post
 * string for the QR page. The status is reported as 4 for "9000" and as -4 for every other
 * outcome.
 */
package com.pelritec.sdk.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.interfaces.IPelriTecPayment;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.ScancodeH5Activity;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.ResultCallback;
import com.pelritec.internal.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : 支付宝支付
 */

public class PelriTecZFB implements IPelriTecPayment {
    /**
     * Opened in pay and closed by the handler when a message arrives, provided it is still
     * showing.
     */
    public ProgressDialog progressDialog;
    public IPelriTecCallBack callBack;
    public String payChannelType;
    public Activity activity;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 has usually closed the dialog already, so the isShowing check keeps the
            // later message from closing it a second time.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            int what = msg.what;
            if (1 == what) {

                String result = (String) msg.obj;
                String resultMsg = null;
                // Built again for each message and maps Alipay status codes to display texts; any
                // code not listed gets "未知错误".
                Map<String, String> resultMsgMap = new HashMap() {
                    {
                        put("9000", "支付成功");
                        put("4000", "系统异常");
                        put("4001", "订单参数错误");
                        put("6001", "用户取消支付");
                        put("6002", "网络连接异常");
                    }
                };
                // The local copy shadows the field, so every report in this branch uses the
                // callback that was current when the message arrived.
                IPelriTecCallBack callBack = PelriTecZFB.this.callBack;
                try {
                    // Braces are removed before the status is cut out; e.g.
                    // "resultStatus={9000};memo={};result={}" becomes
                    // "resultStatus=9000;memo=;result=", and the substring between "resultStatus="
                    // and ";memo" is "9000".
                    result = result.replace("{", "").replace("}", "");
                    int statusStart = result.indexOf("resultStatus=") + "resultStatus=".length();
                    // Falls back to the whole result when the status cannot be cut out
                    String resultStatus = result;
                    try {
                        // If ";memo" is absent, indexOf returns -1 and substring throws;
                        // resultStatus then keeps the whole string, which matches no map key and
                        // is reported as unknown with -4.
                        resultStatus = result.substring(statusStart, result.indexOf(";memo"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resultMsgMap.containsKey(resultStatus)) {
                        resultMsg = resultMsgMap.get(resultStatus);
                    } else {
                        resultMsg = "未知错误";
                    }
                    // Only "9000" reports 4; "6001" (user cancel) and every other status report -4
                    // with their mapped text.
                    switch (resultStatus) {
                        case "9000":
                            if (callBack != null) {
                                callBack.callBack(4, resultMsg);
                            }
                            break;
                        case "6001":
                            if (callBack != null) {
                                callBack.callBack(-4, resultMsg);
                            }
                            break;
                        default:
                            if (callBack != null) {
                                callBack.callBack(-4, resultMsg);
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Reached when result is null, because replace then throws; resultMsg is still
                    // null, so the callback gets -4 with a null message.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.callBack(-4, resultMsg);
                    }
                }
            } else if (2 == what) {
                String tn = (String) msg.obj;
                if (!TextUtils.isEmpty(tn)) {
                    try {
                        // URL-encodes the post string so it fits in the query, e.g. "a b&c"
                        // becomes "a+b%26c".
                        String tnURL = URLEncoder.encode(tn, "utf-8");
                        // The page's image is loaded from PelriTecConstant.createQrUrl with the
                        // encoded value passed as codeUrl.
                        String src = PelriTecConstant.createQrUrl + "?codeUrl=" + tnURL;
                        Intent i = new Intent(activity, ScancodeH5Activity.class);
                        i.putExtra("title", "支付宝扫码支付");
                        i.putExtra("payInfo", "<html lang=\"zh-CN\"><body><center><img width=\"200\" height=\"200\" src=\"" + src + "\"/><h4>请使用支付宝扫码支付</h4></center></body></html>");
                        i.putExtra("type", 1);
                        // This path never calls callBack; the page's result comes back to the
                        // activity under request code 1000.
                        activity.startActivityForResult(i, 1000);
                    } catch (UnsupportedEncodingException e) {
                        if (callBack != null) {
                            callBack.callBack(-4, activity.getString(CommonUtils.getStringId(activity, "ly_code_order_err")));
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.callBack(-4, activity.getString(CommonUtils.getStringId(activity, "ly_code_order_err")));
                    }
                }
            }
        }
    };

    @Override
    public void pay(Activity activity, PelriTecPayInfo info, final Bundle bundle, IPelriTecCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        payChannelType = bundle.getString("payChannelType");
        // Opened before the order request and closed by the handler on message 0, which is sent
        // for both success and failure.
        progressDialog = ProgressDialog.show(activity, null, "订单生成中,请稍后...");
        ApiClient.InstanceHolder.INSTANCE.createPayOrder(
                bundle.getString("payChannel"),
                payChannelType,
                bundle.getString("orderType"),
                info, new ResultCallback() {
                    @Override
                    public void onResult(PelriTecResult pelriTecResult, Bundle data) {
                        // Sent first, so the dialog closes before PayTask runs or any error is
                        // reported.
                        handler.sendEmptyMessage(0);
                        if (pelriTecResult.isOK()) {
                            JSONObject jsonObject;
                            String payParam = "";
                            try {
                                jsonObject = new JSONObject(data.getString("payParam"));
                                // If payParam cannot be parsed, payParam stays "", and that empty
                                // string is passed on to PayTask or to the QR page, where it
                                // triggers the order-error callback.
                                payParam = jsonObject.getString("poststr");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //开始调用第三方支付平台提供的sdk
                            Message msg = Message.obtain();
                            // Only "zfb_qr" selects the QR page; any other channel type, including
                            // null, goes through PayTask.
                            if ("zfb_qr".equals(payChannelType)) {
                                msg.obj = payParam;
                                msg.what = 2;
                            } else {
                                PayTask aliPay = new PayTask(PelriTecZFB.this.activity);
                                // PayTask.pay blocks until the Alipay flow returns, and its result
                                // string becomes message 1 for the handler to parse.
                                msg.obj = aliPay.pay(payParam, false);
                                msg.what = 1;
                            }
                            handler.sendMessage(msg);
                        } else {
                            if (PelriTecZFB.this.callBack != null) {
                                Activity current = PelriTecZFB.this.activity;
                                // Order creation failed: the callback gets -4 with the localized
                                // order-error text, looked up through the activity stored in the
                                // field.
                                PelriTecZFB.this.callBack.callBack(-4, current.getString(CommonUtils.getStringId(current, "ly_code_order_err")));
                            }
                        }
                    }
                });


    }
}
