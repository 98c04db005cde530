/*
 * Closes the given approve-edit fragment by calling its dismiss whenever the view this listener is
 * attached to is clicked.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveEditFragment;

public class ApproveDismissListener implements View.OnClickListener {
    public final PelriTecApproveEditFragment fragment;

    public ApproveDismissListener(PelriTecApproveEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismiss();
    }
}
