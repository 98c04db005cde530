/*
 * Click handler that empties the auth fragment's real-name field by setting its text to an empty
 * string.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;

public class AuthClearNameListener implements View.OnClickListener {

    private final PelriTecAuthFragment fragment;

    public AuthClearNameListener(PelriTecAuthFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        fragment.nameEdit.setText("");
    }
}
