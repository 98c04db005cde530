/*
 * Handles the obtain-code button on the unbind dialog. If the phone check fails, it shows a toast
 * and refocuses the phone field. Otherwise it locks the button, shows progress and requests a code
 * for the entered phone through ApiClient.sendSmsCode. The callback restores the button on the UI
 * thread and, on success, starts the 60-second countdown on the fragment's handler.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

public class UnBindSendCodeListener implements View.OnClickListener {
    public final PelriTecUnBindFragment fragment;

    public UnBindSendCodeListener(PelriTecUnBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!PelriTecUnBindFragment.isPhoneEntered(fragment)) {
            ToastUtils.showToast(fragment.activity, fragment.emptyPhoneTip);
            fragment.phoneInput.requestFocus();
        } else {
            fragment.obtainCodeProgress.setVisibility(View.VISIBLE);
            fragment.verCodeInput.requestFocus();

            // Blanking and disabling the button blocks repeat taps until the callback restores it.
            fragment.obtainCodeButton.setEnabled(false);
            fragment.obtainCodeButton.setText("");

            ApiClient client = ApiClient.InstanceHolder.INSTANCE;
            client.sendSmsCode(fragment.phoneInput.getText().toString(), 3, new ResultCallback() {
                @Override
                public void onResult(final PelriTecResult result, Bundle extra) {
                    // runOnUiThread makes the button and progress updates happen on the UI thread.
                    fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.obtainCodeButton.setText("获取验证码");

                            fragment.obtainCodeButton.setEnabled(true); //可用
                            fragment.obtainCodeProgress.setVisibility(View.GONE);

                            // The re-enable above is undone by the first countdown message, which
                            // disables the button while seconds remain; failures leave it enabled
                            // for a retry.
                            if (result.isOK()) {
                                ToastUtils.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity,"ly_forget_pwd_send_verification_code_suc")));

                                //发送消息给Handler,消息大小 为60s
                                Message msg = new Message();
                                msg.what = 1;
                                msg.arg1 = 60;
                                fragment.handler.sendMessage(msg);
                            } else {
                                ToastUtils.showToast(fragment.activity, result.getMsg());
                            }
                        }
                    });
                }
            });
        }
    }
}
