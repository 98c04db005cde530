/*
 * Validates the account and password typed into the fast join screen, then calls the API client's
 * login behind a modal loading dialog. On success it saves the account as uname, lets the main
 * activity update the user from the result, and closes the screen. On failure it toasts the server
 * message.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class LoginClickListener implements View.OnClickListener {
    
    public final PelriTecFastJoinFragment fragment;
    
    public LoginClickListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {

        String account = StringUtil.getText(fragment.phoneEdit);
        // Lengths are checked against the current user's limits, inclusive at both ends. With a
        // minimum of 6 and a maximum of 20, a 5-character name is rejected and focus returns to
        // the field.
        if(CommonUtils2.isEmpty(account) || account.length() < SdkSettings.currentUser.getUserLimit().getUnameLenMin() || account.length() > SdkSettings.currentUser.getUserLimit().getUnameLenMax()){
            ToastUtils2.showToast(fragment.activity,"请输入6—20位用户名");
            fragment.phoneEdit.requestFocus();
            return;
        }
        String pwd = StringUtil.getText(fragment.pwdEdit);
        // Empty or out-of-range passwords stop here the same way, so login is only called with
        // both fields inside their limits.
        if(CommonUtils2.isEmpty(pwd) || pwd.length() < SdkSettings.currentUser.getUserLimit().getPwdLenMin() || pwd.length() > SdkSettings.currentUser.getUserLimit().getPwdLenMax()){
            ToastUtils2.showToast(fragment.activity,"请输入6—20位密码");
            fragment.pwdEdit.requestFocus();
            return;
        }
        // The dialog is not cancelable, so it stays up until the login callback dismisses it.
        final LoadingDialog dialog = new LoadingDialog(fragment.activity);
        dialog.setCancelable(false);
        dialog.show();
        // This is final so the anonymous callback can capture it and save exactly the name that
        // was submitted.
        final String submittedAccount = StringUtil.getText(fragment.phoneEdit);
        String submittedPassword = StringUtil.getText(fragment.pwdEdit);
        ApiClient.InstanceHolder.INSTANCE.login(submittedAccount, submittedPassword, new ResultCallback() {
            
            @Override
            public void onResult(PelriTecResult result, Bundle bundle) {
                dialog.dismiss();
                if(result.isOK()){
                    CommonUtils.saveSharedPref(fragment.activity, "uname", submittedAccount);
                    PelriTecMainActivity.updateUser(fragment.activity, result, bundle);
                    fragment.dismiss();
                }else{
                    ToastUtils2.showToast(fragment.activity,result.getMsg());
                }
            }
        });
    }
}
