/*
 * Validates the login form, then submits it. An empty username or a password outside the
 * configured length range shows a toast and stops. Otherwise a blocking loading dialog appears and
 * ApiClient login runs. Its callback closes the dialog and, on success, saves the username under
 * "uname" and passes the result to updateUser; on failure it toasts the server message.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

public class LoginSubmitListener implements View.OnClickListener {
    public final PelriTecAccountLoginFragment fragment;

    public LoginSubmitListener(PelriTecAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (StringUtil.isEmpty(this.fragment.unameEdit)) {
            // SdkSettings.currentUser must be set here; a configured username tip takes priority
            // over the built-in default text.
            String msg = TextUtils.isEmpty(SdkSettings.currentUser.getUserLimit().getUnameTip()) ? "请输入用户名/邮箱" :
                    SdkSettings.currentUser.getUserLimit().getUnameTip();
            ToastUtils2.showToast(this.fragment.activity, msg);
            return;
        }
        boolean isVerify = true;
        String pwd = this.fragment.pwdEdit.getText().toString();
        // Both bounds are inclusive: with limits of 6 and 20, a 5-character password fails and a
        // 6-character one passes.
        if(CommonUtils2.isEmpty(pwd) || pwd.length() < SdkSettings.currentUser.getUserLimit().getPwdLenMin() || pwd.length() > SdkSettings.currentUser.getUserLimit().getPwdLenMax()) {
            isVerify = false;
        }
        if (!isVerify) {
            String msg = TextUtils.isEmpty(SdkSettings.currentUser.getUserLimit().getPwdTip()) ? "密码长度6到20位" :
                    SdkSettings.currentUser.getUserLimit().getPwdTip();
            ToastUtils2.showToast(this.fragment.activity, msg);
            return;
        }

        final LoadingDialog progressDialog = LoadingDialog.create(this.fragment.activity);
        // Because it is not cancelable, the user cannot close it before the callback, which
        // dismisses it in both branches.
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Held in a final local so the callback saves the submitted username even if the field
        // changes meanwhile.
        final String username = this.fragment.unameEdit.getText().toString();
        String password = this.fragment.pwdEdit.getText().toString();
        ApiClient.InstanceHolder.INSTANCE.login(username, password, new ResultCallback() {
            @Override
            public void onResult(PelriTecResult pelriTecResult, Bundle bundle) {
                progressDialog.dismiss();
                if (pelriTecResult.isOK()) {
                    CommonUtils.saveSharedPref(fragment.activity, "uname", username);
                  ((PelriTecMainActivity) fragment.activity).updateUser(pelriTecResult, bundle);
                } else {
                    ToastUtils2.showToast(LoginSubmitListener.this.fragment.activity, pelriTecResult.getMsg());
                }
            }
        });

    }
}
