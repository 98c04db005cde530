/*
 * Click handler that closes the forgot-password dialog it was built with by calling dismiss on
 * that fragment.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;

public class ForgetPwdCloseClickListener implements View.OnClickListener {
    public final PelriTecForgetPwdFragment fragment;

    public ForgetPwdCloseClickListener(PelriTecForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
