/*
 * Click handler that empties the auth fragment's ID number field by setting its text to an empty
 * string.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;

public class AuthClearIdListener implements View.OnClickListener {

    private final PelriTecAuthFragment fragment;

    public AuthClearIdListener(PelriTecAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.idEdit.setText("");
    }
}
