/*
 * Clears the login fragment's password field on click by setting it to the empty string, leaving
 * the username field unchanged.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

public class ClearPasswordListener implements View.OnClickListener {
    public final PelriTecAccountLoginFragment fragment;

    public ClearPasswordListener(PelriTecAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.pwdEdit.setText("");
    }
}
