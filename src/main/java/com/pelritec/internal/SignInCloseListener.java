/*
 * Click listener that dismisses the sign-in dialog passed at construction, with no other checks or
 * state.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

public class SignInCloseListener implements View.OnClickListener {
    public final PelriTecSignInFragment fragment;

    public SignInCloseListener(PelriTecSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
