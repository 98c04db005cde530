/*
 * Click listener that dismisses the reset-password dialog it was built with; it holds no other
 * state.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;

public class ResetPwdCloseListener implements View.OnClickListener {
    public final PelriTecResetPwdFragment fragment;

    public ResetPwdCloseListener(PelriTecResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
