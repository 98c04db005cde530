/*
 * The guest-bind screen's countdown handler. GuestBindSendCodeListener posts a what=1 message with
 * arg1 60 after a code is sent. Each tick then disables obtainCodeButton and reposts itself until
 * arg1 reaches 0.
 */
package com.pelritec.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;

/**
 * Runs the resend countdown. Each message has what=1 and arg1 holding the seconds left.
 */
public class GuestBindCountdownHandler extends Handler {

    public final PelriTecGuestBindFragment fragment;


    /**
     * The looper decides which thread handleMessage runs on. Because the button is changed here,
     * that thread must be the UI thread.
     */
    public GuestBindCountdownHandler(PelriTecGuestBindFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgId = msg.what;
        switch (msgId) {
            case 1:
                // Each tick shows arg1 and reposts arg1-1 after 1000 ms on fragment.handler.
                // Starting at 60 gives 60 labels, then 0 re-enables the button.
                if (msg.arg1 >= 1) {
                    fragment.obtainCodeButton.setEnabled(false);
                    fragment.obtainCodeButton.setText(msg.arg1 + "s后重试");
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = msg.arg1 - 1;
                    fragment.handler.sendMessageDelayed(message, 1000);
                } else {
                    fragment.obtainCodeButton.setEnabled(true);
                    // The re-enabled label reuses the forget-password resend string resource.
                    fragment.obtainCodeButton.setText(CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_re_send"));
                }

                break;
            // Messages with any other what value are dropped without effect.
            default:
                break;
        }
    }
}
