/*
 * Checks the new password's length with ResetPwdFinishClickListener.isPwdLengthValid, then checks
 * that the confirmation matches. Only then does it call updatePassword with the phone and code
 * that the verify step saved in PelriTecMainActivity.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecInputPwdFragment;

/**
 * Forget password's last step: when both entries match and the length is valid, sets the new
 * password with the verified account and code.
 */
public class InputPwdFinishClickListener implements View.OnClickListener {

    private final PelriTecInputPwdFragment fragment;

    public InputPwdFinishClickListener(PelriTecInputPwdFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View view) {
        String pwd = StringUtil.getText(fragment.pwdEdit);
        // Length is checked first, so a password of the wrong length reports the length error even
        // when the two entries also differ.
        if (!ResetPwdFinishClickListener.isPwdLengthValid(pwd)) {
            ToastUtils2.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_reset_pwd_invaild_new")));
            fragment.pwdEdit.requestFocus();
        } else if (!pwd.equals(StringUtil.getText(fragment.pwdConfirmEdit))) {
            ToastUtils2.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_reset_pwd_different_pwd")));
            fragment.pwdConfirmEdit.requestFocus();
        } else {
            // mLastVerPhone and mLastVerCode are static fields that NextStepClickListener sets
            // after a successful verification. If that step did not run, they hold whatever was
            // stored before.
            ResetPwdFinishClickListener.updatePassword(fragment, PelriTecMainActivity.mLastVerPhone, PelriTecMainActivity.mLastVerCode, pwd);
        }
    }
}
