/*
 * Click handler that closes the guest password dialog it was built with by calling dismiss on that
 * fragment.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;

public class GuestPwdCloseClickListener implements View.OnClickListener {
    public final PelriTecGuestPwdFragment fragment;

    public GuestPwdCloseClickListener(PelriTecGuestPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
