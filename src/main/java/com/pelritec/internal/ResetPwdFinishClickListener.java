package com.pelritec.internal;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;

/**
 * 修改密码：用账号、验证码设置新密码
 */
public class ResetPwdFinishClickListener implements View.OnClickListener {

    private final PelriTecResetPwdFragment fragment;

    public ResetPwdFinishClickListener(PelriTecResetPwdFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View view) {
        String pwd = StringUtil.getText(fragment.newPwdEdit);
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

    public static boolean isPwdLengthValid(String pwd) {
        return pwd.length() >= SdkSettings.currentUser.getUserLimit().getPwdLenMin()
                && pwd.length() <= SdkSettings.currentUser.getUserLimit().getPwdLenMax();
    }

    /**
     * 提交新密码，成功后提示并关闭对话框，失败时提示服务器的消息
     */
    public static void updatePassword(final DialogFragment dialog, String uname, String code, String pwd) {
        final ProgressDialog2 progressDialog = ProgressDialog2.create(dialog.getActivity());
        progressDialog.show();
        ApiClient.InstanceHolder.INSTANCE.updateAccount(null, uname, code, pwd, new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                dialog.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (result.isOK()) {
                            ToastUtils2.showToast(dialog.getActivity(), dialog.getString(CommonUtils.getStringId(dialog.getActivity(), "ly_reset_pwd_success")));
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
