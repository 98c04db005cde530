/*
 * Click handler that closes the auth fragment passed to its constructor by dismissing it.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;

public class AuthCancelListener implements View.OnClickListener {

    private final PelriTecAuthFragment fragment;

    public AuthCancelListener(PelriTecAuthFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
