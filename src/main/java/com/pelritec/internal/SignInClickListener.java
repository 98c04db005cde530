/*
 * Opens the sign-in screen through the host activity's goToSignInFragment after copying a
 * non-empty typed username into the static PelriTecMainActivity.mLastLoginAccount; an empty field
 * leaves the previous value in place.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

public class SignInClickListener implements View.OnClickListener {
    public final PelriTecAccountLoginFragment fragment;

    public SignInClickListener(PelriTecAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!StringUtil.isEmpty(this.fragment.unameEdit)) {
            PelriTecMainActivity.mLastLoginAccount = this.fragment.unameEdit.getText().toString();
        }

        // The fragment's activity must be a PelriTecMainActivity for this cast.
        PelriTecMainActivity activity = (PelriTecMainActivity) this.fragment.activity;
        activity.goToSignInFragment();
    }
}
