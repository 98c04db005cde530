package com.pelritec.internal;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecInputPwdFragment;

/**
 * 忘记密码的最后一步：两次输入一致且长度合法时，用校验过的账号和验证码设置新密码
 */
public class InputPwdFinishClickListener implements View.OnClickListener {

    private final PelriTecInputPwdFragment fragment;

    public InputPwdFinishClickListener(PelriTecInputPwdFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View view) {
        String pwd = StringUtil.getText(fragment.pwdEdit);
        if (!ResetPwdFinishClickListener.isPwdLengthValid(pwd)) {
            ToastUtils2.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_reset_pwd_invaild_new")));
            fragment.pwdEdit.requestFocus();
        } else if (!pwd.equals(StringUtil.getText(fragment.pwdConfirmEdit))) {
            ToastUtils2.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_reset_pwd_different_pwd")));
            fragment.pwdConfirmEdit.requestFocus();
        } else {
            ResetPwdFinishClickListener.updatePassword(fragment, PelriTecMainActivity.mLastVerPhone, PelriTecMainActivity.mLastVerCode, pwd);
        }
    }
}
