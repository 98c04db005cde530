/*
 * Handles the send-code button on the reset-password dialog. It checks that the oldPwdEdit field
 * is filled, locks the button and shows progress, then posts that text as "uname" to the reset SMS
 * endpoint. The reply comes back through CodeResultHandler to a ResultCallback. That callback
 * switches to the UI thread, restores the button and, on success, starts the 60-second countdown
 * run by the fragment's handler.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;

public class ResetPwdSendCodeListener implements View.OnClickListener {
    public final PelriTecResetPwdFragment fragment;

    public ResetPwdSendCodeListener(PelriTecResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An empty field only shows the hint and refocuses the field; no request is sent.
        if (StringUtil.isEmpty(fragment.oldPwdEdit)) {
            ToastUtils.showToast(fragment.activity, fragment.emptyUnameHint);
            fragment.oldPwdEdit.requestFocus();
        } else {
            String name = fragment.oldPwdEdit.getText().toString();

            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.verCodeEdit.requestFocus();

            // Disabling and blanking the button before the request stops repeat taps while the
            // call is in flight.
            fragment.sendCodeButton.setEnabled(false);
            fragment.sendCodeButton.setText("");

            ApiClient client = ApiClient.InstanceHolder.INSTANCE;
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(final PelriTecResult result, Bundle extra) {
                    // The view updates run through runOnUiThread, so they happen on the UI thread
                    // whatever thread delivers the result.
                    fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.sendCodeButton.setText("获取验证码");

                            fragment.sendCodeButton.setEnabled(true); //可用
                            fragment.progressBar.setVisibility(View.GONE);

                            // On success the button is re-enabled just above, but the first
                            // countdown message disables it again and counts down from 60.
                            if (result.isOK()) {
                                ToastUtils.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_send_verification_code_suc")));

                                //发送消息给Handler,消息大小 为60s
                                Message msg = new Message();
                                msg.what = 1;
                                msg.arg1 = 60;
                                fragment.handler.sendMessage(msg);
                            } else {
                                // On failure the button stays enabled, so the user can retry at
                                // once.
                                ToastUtils.showToast(fragment.activity, result.getMsg());
                            }
                        }
                    });
                }
            };

            String url = PelriTecConstant.sendRestPwdSmsAltUrl;
            Bundle extra = new Bundle();
            extra.putString("uname", name);
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.post(url, extra, new CodeResultHandler(client, callback));
        }
    }
}
