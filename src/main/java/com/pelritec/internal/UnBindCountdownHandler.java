/*
 * Runs the resend countdown on the unbind dialog's obtain-code button. A what-1 message carries
 * the seconds left in arg1, and the button is disabled and shows that count. The next message,
 * with one second less, is queued a second later.
 */
package com.pelritec.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

public class UnBindCountdownHandler extends Handler {
    public final PelriTecUnBindFragment fragment;

    public UnBindCountdownHandler(PelriTecUnBindFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            // Example: 60 shows "60s后重试" and queues 59; at 0 the button is re-enabled with the
            // resend string.
            if (msg.arg1 >= 1) {
                fragment.obtainCodeButton.setEnabled(false);
                fragment.obtainCodeButton.setText(msg.arg1 + "s后重试");
                Message message = new Message();
                message.what = 1;
                message.arg1 = msg.arg1 - 1;
                // Ticks are queued on the fragment's handler field rather than directly on this
                // instance.
                fragment.handler.sendMessageDelayed(message, 1000);
            } else {
                fragment.obtainCodeButton.setEnabled(true);
                fragment.obtainCodeButton.setText(CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_re_send"));
            }
        }
    }
}
