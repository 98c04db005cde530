/*
 * Validates the reset-password form and submits it. It also hosts two helpers that
 * InputPwdFinishClickListener shares. isPwdLengthValid checks the length bounds from
 * SdkSettings.currentUser. updatePassword shows a loading dialog, calls updateAccount and reports
 * the result on the UI thread.
 */
package com.pelritec.internal;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;

/**
 * Reset password: sets the new password with the account and the code.
 */
public class ResetPwdFinishClickListener implements View.OnClickListener {

    private final PelriTecResetPwdFragment fragment;

    public ResetPwdFinishClickListener(PelriTecResetPwdFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View view) {
        String pwd = StringUtil.getText(fragment.newPwdEdit);
        // oldPwdEdit holds the account name here. When it is empty, emptyUnameHint is shown, and
        // otherwise its text is passed as uname.
        if (StringUtil.isEmpty(fragment.oldPwdEdit)) {
            ToastUtils.showToast(fragment.activity, fragment.emptyUnameHint);
            fragment.oldPwdEdit.requestFocus();
        } else if (StringUtil.isEmpty(fragment.verCodeEdit)) {
            ToastUtils.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_invaild_ver_code")));
            fragment.verCodeEdit.requestFocus();
        } else if (!isPwdLengthValid(pwd)) {
            ToastUtils.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_reset_pwd_invaild_new")));
            fragment.newPwdEdit.requestFocus();
        } else {
            updatePassword(fragment, StringUtil.getText(fragment.oldPwdEdit), StringUtil.getText(fragment.verCodeEdit), pwd);
        }
    }

    /**
     * Both bounds are inclusive and are read from SdkSettings.currentUser on every call. If
     * currentUser is null, this throws NullPointerException.
     */
    public static boolean isPwdLengthValid(String pwd) {
        return pwd.length() >= SdkSettings.currentUser.getUserLimit().getPwdLenMin()
                && pwd.length() <= SdkSettings.currentUser.getUserLimit().getPwdLenMax();
    }

    /**
     * Submits the new password; on success shows a toast and closes the dialog, on failure shows
     * the server's message.
     */
    public static void updatePassword(final DialogFragment dialog, String uname, String code, String pwd) {
        // The dialog's activity is used both for the loading dialog and later in the callback, so
        // the fragment must still be attached at both times.
        final LoadingDialog progressDialog = LoadingDialog.create(dialog.getActivity());
        progressDialog.show();
        // The first argument is always null, and uname carries the account.
        ApiClient.InstanceHolder.INSTANCE.updateAccount(null, uname, code, pwd, new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                dialog.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (result.isOK()) {
                            ToastUtils2.showToast(dialog.getActivity(), dialog.getString(CommonUtils.getStringId(dialog.getActivity(), "ly_reset_pwd_success")));
                            // The form is closed only on success. On failure it stays open so the
                            // input can be corrected.
                            dialog.dismiss();
                        } else {
                            ToastUtils2.showToast(dialog.getActivity(), result.getMsg());
                        }
                    }
                });
            }
        });
    }
}
