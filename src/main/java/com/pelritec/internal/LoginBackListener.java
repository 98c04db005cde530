/*
 * Treats a click as the back action by calling onBackPressed on the login fragment's activity, so
 * it navigates exactly as the back key would.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

public class LoginBackListener implements View.OnClickListener {
    public final PelriTecAccountLoginFragment fragment;

    public LoginBackListener(PelriTecAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.onBackPressed();
    }
}
