/*
 * Runs the forget-password resend countdown. Each message reposts a follow-up one second later and
 * updates the fragment's obtainCodeButton on every tick.
 */
package com.pelritec.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;

public class ForgetPwdCountdownHandler extends Handler {

    public final PelriTecForgetPwdFragment fragment;

    public ForgetPwdCountdownHandler(PelriTecForgetPwdFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    /**
     * Counts down once per second. Each message with arg1 >= 1 shows the seconds left and posts
     * arg1 - 1 to fragment.handler after 1000 ms; at 0 the button is re-enabled. For example, arg1
     * 3 shows 3s, 2s, 1s.
     */
    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored, so only what=1 moves the countdown forward.
        if (1 == msg.what) {
            if (msg.arg1 >= 1) {
                fragment.obtainCodeButton.setEnabled(false);
                fragment.obtainCodeButton.setText(msg.arg1 + "s后重试");
                Message msg2 = new Message();
                msg2.what = 1;
                msg2.arg1 = msg.arg1 - 1;
                // The next tick goes through fragment.handler rather than this handler, so the
                // chain depends on that field pointing at a live handler.
                fragment.handler.sendMessageDelayed(msg2, 1000);
            } else {
                fragment.obtainCodeButton.setEnabled(true);
                // The re-enabled label comes from a string resource id that is looked up by name
                // at run time.
                fragment.obtainCodeButton.setText(CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }
}
