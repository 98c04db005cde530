/*
 * Click handler that closes the approve fragment passed to its constructor by dismissing it.
 * Clicking does nothing else.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;

public class ApproveCancelListener implements View.OnClickListener {

    private final PelriTecApproveFragment fragment;

    public ApproveCancelListener(PelriTecApproveFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
