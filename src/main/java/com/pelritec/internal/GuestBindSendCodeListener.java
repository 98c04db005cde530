/*
 * Requests an SMS verification code for the guest-bind screen. It checks the phone, puts the
 * button into a busy state and calls ApiClient.sendSmsCode with type 1. On the UI thread it then
 * restores the button and either starts the 60-second countdown through fragment.handler or shows
 * the server's message. GuestBindCountdownHandler consumes the countdown messages.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;

public class GuestBindSendCodeListener implements View.OnClickListener {
    public final PelriTecGuestBindFragment fragment;

    public GuestBindSendCodeListener(PelriTecGuestBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An unfilled phone shows the hint, moves focus back to the phone field and sends no
        // request.
        if(!PelriTecGuestBindFragment.isPhoneFilled(fragment)){
            ToastUtils2.showToast(fragment.activity, fragment.hintText);
            fragment.phoneEdit.requestFocus();
            return;
        }
        // Focus moves to the code field when the request starts, not when it succeeds.
        fragment.codeEdit.requestFocus();
        // The button stays disabled and blank while the progress bar shows, which blocks repeat
        // sends until the callback restores it.
        fragment.obtainCodeButton.setEnabled(false);
        fragment.obtainCodeButton.setText("");
        fragment.progressBar.setVisibility(View.VISIBLE);
        // The phone text is read again at this point, after validation. The callback can arrive
        // off the UI thread, which is why its view changes are posted through runOnUiThread below.
        ApiClient.InstanceHolder.INSTANCE.sendSmsCode(fragment.phoneEdit.getText().toString(), 1, new ResultCallback(){
            @Override
            public void onResult(final PelriTecResult result, Bundle extra) {
                // All view changes from the result are posted to the UI thread through
                // runOnUiThread.
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label, enabled state and progress bar are reset on success and on
                        // failure, so a failed send lets the user try again at once.
                        fragment.obtainCodeButton.setText("获取验证码");
                        fragment.obtainCodeButton.setEnabled(true);
                        fragment.progressBar.setVisibility(View.GONE);
                        if (result.isOK()){
                            ToastUtils2.showToast(fragment.activity,fragment.getString(CommonUtils.getStringId(fragment.activity
                                    ,"ly_forget_pwd_send_verification_code_suc")));
                            // Starts the countdown at 60 seconds. The handler keeps the button
                            // disabled until the count reaches 0, though it was re-enabled just
                            // above.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = 60;
                            fragment.handler.sendMessage(msg);
                        }else {
                            // On failure the server's message is shown as returned and no
                            // countdown starts.
                            ToastUtils2.showToast(fragment.activity,result.getMsg());
                        }
                    }
                });
            }
        });
    }
}
