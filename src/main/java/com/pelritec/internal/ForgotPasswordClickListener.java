/*
 * Switches the login flow to the forgot-password screen through goToForGetPwdFragment; the
 * fragment's activity must be a PelriTecMainActivity, or the cast throws ClassCastException.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

public class ForgotPasswordClickListener implements View.OnClickListener {
    public final PelriTecAccountLoginFragment fragment;

    public ForgotPasswordClickListener(PelriTecAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PelriTecMainActivity activity = (PelriTecMainActivity) this.fragment.activity;
        activity.goToForGetPwdFragment();
    }
}
