/*
 * Checks the account and code fields, shows a loading dialog and calls verifySmsCode with type 2.
 * On success it stores the account and code in PelriTecMainActivity's static fields for
 * InputPwdFinishClickListener. It then opens the new-password dialog and closes this one.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecInputPwdFragment;

/**
 * Forget password's next step: verifies the account and code, then opens the new-password screen.
 */
public class NextStepClickListener implements View.OnClickListener {

    private final PelriTecForgetPwdFragment fragment;

    public NextStepClickListener(PelriTecForgetPwdFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View view) {
        // The account check runs first, so when both fields are invalid only the account hint is
        // shown.
        if (!PelriTecForgetPwdFragment.isUnameLengthValid(fragment)) {
            ToastUtils2.showToast(fragment.activity, fragment.hintText);
            fragment.phoneEdit.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(fragment.codeEdit)) {
            ToastUtils2.showToast(fragment.activity, fragment.getString(
                    CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_invaild_ver_code")));
            fragment.codeEdit.requestFocus();
            return;
        }
        final LoadingDialog progressDialog = LoadingDialog.create(fragment.activity);
        progressDialog.show();
        // uname and code are captured as final values before the request, so edits made while it
        // runs do not change what is stored on success.
        final String uname = StringUtil.getText(fragment.phoneEdit);
        final String code = StringUtil.getText(fragment.codeEdit);
        ApiClient.InstanceHolder.INSTANCE.verifySmsCode(uname, code, 2, new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                // The result is applied on the UI thread because it dismisses a dialog and shows a
                // fragment.
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (result.isOK()) {
                            PelriTecMainActivity.mLastVerPhone = uname;
                            PelriTecMainActivity.mLastVerCode = code;
                            // The new-password dialog is shown before this one is dismissed.
                            PelriTecInputPwdFragment.getInstance().show(fragment.activity.getFragmentManager(), null);
                            fragment.dismiss();
                        } else {
                            // On failure this dialog stays open with its fields unchanged, ready
                            // for another try.
                            ToastUtils2.showToast(fragment.activity, result.getMsg());
                        }
                    }
                });
            }
        });
    }
}
