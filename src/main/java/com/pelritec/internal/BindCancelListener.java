/*
 * Click handler that closes the bind fragment passed to its constructor by dismissing it.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;

public class BindCancelListener implements View.OnClickListener {

    private final PelriTecBindFragment fragment;

    public BindCancelListener(PelriTecBindFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
