/*
 * Receives the outcome of binding a phone number to a guest account and forwards it to a
 * BindPhoneUiRunnable run on the activity's UI thread.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;

public class BindPhoneCallback extends ResultCallback {

    public final GuestPwdClickListener outer;
    public final LoadingDialog dialog;
    public final String phone;

    public BindPhoneCallback(GuestPwdClickListener outer, LoadingDialog dialog, String phone) {
        this.outer = outer;
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onResult(PelriTecResult result, Bundle extra) {
        // Only a successful bind clears the cid cached for the guest password fragment, and this
        // happens on the calling thread before the UI work is queued.
        if (result.isOK()) {
            PelriTecGuestPwdFragment.removeCidFromCache(outer.fragment);
        }
        outer.fragment.activity.runOnUiThread(new BindPhoneUiRunnable(this,result));
    }
}
