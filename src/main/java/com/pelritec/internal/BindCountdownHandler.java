/*
 * Message handler that drives the bind fragment's resend countdown on the verification-code
 * button. Each message with what 1 carries the remaining seconds in arg1. While seconds remain, it
 * disables the button, shows the seconds and queues the next message one second later with one
 * less. At zero it re-enables the button with the resend label.
 */
package com.pelritec.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;

public class BindCountdownHandler extends Handler {

    private final PelriTecBindFragment fragment;

    public BindCountdownHandler(PelriTecBindFragment host, Looper looper) {
        super(looper);
        fragment = host;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // Messages with any other what value are ignored.
        if (1 == what) {
            // Counts down once per second, then re-enables the button
            if (msg.arg1 >= 1) {
                fragment.obtainCodeButton.setEnabled(false);
                fragment.obtainCodeButton.setText(msg.arg1 + "s后重试");

                Message msg2 = new Message();
                msg2.what = 1;
                msg2.arg1 = msg.arg1 - 1;
                // The follow-up goes through the fragment's handler field. Starting at 60, it
                // shows 60 down to 1 over about a minute, and the message with arg1 0 restores the
                // button.
                fragment.handler.sendMessageDelayed(msg2, 1000);
            } else {
                fragment.obtainCodeButton.setEnabled(true);
                // The label comes from the string resource named ly_forget_pwd_re_send and is
                // looked up through the host activity.
                fragment.obtainCodeButton.setText(CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }
}
