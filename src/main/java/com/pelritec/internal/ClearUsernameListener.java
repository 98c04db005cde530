/*
 * Clears the login fragment's username field on click by setting it to the empty string, leaving
 * the password field unchanged.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

public class ClearUsernameListener implements View.OnClickListener {
    public final PelriTecAccountLoginFragment fragment;

    public ClearUsernameListener(PelriTecAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.unameEdit.setText("");
    }
}
