package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

/**
 * Login result handler. It always dismisses the dialog first. On success it stores the username in
 * PelriTecMainActivity.cid and updates the user; otherwise it shows the server message.
 */
public class LoginResultCallback extends ResultCallback {
    public final PelriTecAccountLoginFragment fragment;
    public final LoadingDialog progressDialog;
    public final String username;

    public LoginResultCallback(PelriTecAccountLoginFragment fragment, LoadingDialog progressDialog,
                               String username) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.username = username;
    }

    @Override
    public void onResult(PelriTecResult pelriTecResult, Bundle bundle) {
        this.progressDialog.dismiss();
        if (pelriTecResult.isOK()) {
            PelriTecMainActivity.cid = this.username;
            ((PelriTecMainActivity) this.fragment.activity).updateUser(pelriTecResult, bundle);
        } else {
            ToastUtils2.showToast(this.fragment.activity, pelriTecResult.getMsg());
        }

    }
}
