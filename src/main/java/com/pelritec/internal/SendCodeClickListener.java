/*
 * Requests an SMS verification code for the phone typed in the bind fragment. An invalid phone
 * shows the bind tip and focuses the field. Otherwise the button is disabled and blanked with a
 * spinner shown while sendSmsCode runs with type 1. On the UI thread the result restores the
 * button and hides the spinner. Success then shows a toast and sends what 1 with arg1 60 to the
 * fragment's handler to start the resend countdown; failure shows the server message.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;

public class SendCodeClickListener implements View.OnClickListener {

    private final PelriTecBindFragment fragment;

    public SendCodeClickListener(PelriTecBindFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        if (!PelriTecBindFragment.hasPhone(fragment)) {
            ToastUtils2.showToast(fragment.activity, fragment.bindTip);
            fragment.phoneEdit.requestFocus();
        } else {

            // Disabling the button while the request is pending prevents a second code request
            // from the same screen.
            fragment.codeProgress.setVisibility(View.VISIBLE);
            fragment.codeEdit.requestFocus();
            fragment.obtainCodeButton.setEnabled(false);
            fragment.obtainCodeButton.setText("");

            ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;
            Activity activity = fragment.activity;
            String phone = fragment.phoneEdit.getText().toString();

            apiClient.sendSmsCode(phone, 1, new ResultCallback() {
                @Override
                public void onResult(final PelriTecResult result, Bundle obj) {
                    fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The button is restored in both outcomes. On success, the countdown
                            // message sent below disables it again straight away.
                            fragment.obtainCodeButton.setText("获取验证码");
                            fragment.obtainCodeButton.setEnabled(true);
                            fragment.codeProgress.setVisibility(View.GONE);

                            if (result.isOK()) {
                                ToastUtils2.showToast(fragment.activity,
                                        fragment.getString(CommonUtils.getStringId(fragment.activity,
                                                "ly_forget_pwd_send_verification_code_suc")));

                                // Start the 60 second resend countdown
                                Message msg = new Message();
                                msg.what = 1;
                                msg.arg1 = 60;
                                // Here what 1 is the code the countdown handler in this package
                                // acts on, and 60 is the starting number of seconds.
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
}
