/*
 * Opens the verification fragment when an unverified user accepts the prompt that ApproveCheckTask
 * shows.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.content.DialogInterface;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;

public class ApproveDialogClickListener implements DialogInterface.OnClickListener {
    public final ApproveCheckTask checkTask;

    public ApproveDialogClickListener(ApproveCheckTask task) {
        this.checkTask = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set on the shared fragment instance before show is called. The pay request's
        // context must be an Activity so that its fragment manager can be used.
        PelriTecApproveFragment.getInstance().isTrialIndentify = true;
        PelriTecApproveFragment.getInstance().show(((Activity) this.checkTask.loginCallback.context).getFragmentManager(), "PelriTecApproveFragment");
    }
}
