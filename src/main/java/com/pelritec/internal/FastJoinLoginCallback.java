/*
 * Result callback for a fast-join login. It dismisses the loading dialog first in both outcomes.
 * On success it sets the cid, passes the result and bundle to PelriTecMainActivity.updateUser, and
 * closes the fragment. On failure it keeps the fragment open and shows the server message as a
 * toast.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

/**
 * Finishes a fast-join login; cid is stored on PelriTecMainActivity only when the login succeeds.
 */
public class FastJoinLoginCallback extends ResultCallback {

    private final PelriTecFastJoinFragment fragment;
    private final LoadingDialog progressDialog;
    private final String cid;

    public FastJoinLoginCallback(PelriTecFastJoinFragment fragment, LoadingDialog progressDialog, String cid) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.cid = cid;
    }

    @Override
    public void onResult(PelriTecResult result, Bundle obj) {
        progressDialog.dismiss();
        if (result.isOK()) {
            PelriTecMainActivity.cid = cid;
            PelriTecMainActivity.updateUser(fragment.activity, result, obj);
            fragment.dismiss();
        } else {
            ToastUtils2.showToast(fragment.activity, result.getMsg());
        }
    }
}
