/*
 * Handles the send-code button on the forgot-password screen. It checks the entered name, disables
 * the button and shows progress, then asks ApiClient for a type 2 SMS code. When the reply comes
 * back, on the UI thread, it restores the button and either shows the error or messages the
 * fragment's handler.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;

public class ForgetPwdSendCodeListener implements View.OnClickListener {
    public final PelriTecForgetPwdFragment fragment;

    public ForgetPwdSendCodeListener(PelriTecForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An invalid name shows the fragment's hint, moves focus to the phone field and sends
        // nothing.
        if (!PelriTecForgetPwdFragment.isUnameLengthValid(fragment)) {
            ToastUtils2.showToast(fragment.activity, fragment.hintText);
            fragment.phoneEdit.requestFocus();
            return;
        }
        fragment.codeEdit.requestFocus();
        
        // The button stays disabled with empty text until the reply arrives, which blocks repeat
        // requests while one is pending.
        fragment.obtainCodeButton.setEnabled(false);
        fragment.obtainCodeButton.setText("");
        fragment.progressBar.setVisibility(View.VISIBLE);
        ApiClient.InstanceHolder.INSTANCE.sendSmsCode(fragment.phoneEdit.getText().toString(), 2, new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                // View updates are posted with runOnUiThread, which runs them on the activity's
                // main thread whatever thread delivers the reply.
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button label, state and progress bar are restored on both success
                        // and failure.
                        fragment.obtainCodeButton.setText("获取验证码");
                        fragment.obtainCodeButton.setEnabled(true);
                        fragment.progressBar.setVisibility(View.GONE);
                        if(result.isOK()) {
                            ToastUtils2.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_send_verification_code_suc")));
                            // On success the fragment's handler gets a message with what 1 and
                            // arg1 60.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = 60;
                            fragment.handler.sendMessage(msg);
                        } else {
                            ToastUtils2.showToast(fragment.activity, result.getMsg());
                        }
                    }
                });
            }
        });
    }
}
