/*
 * Validates and submits the sign-in dialog's registration form. The agreement box, account length
 * and password length are checked in that order, and each failure shows a toast and stops. In test
 * mode the entered credentials go to the approve dialog instead of the server. Otherwise a
 * blocking loading dialog is shown and the form is posted to the user registration URL. The result
 * comes back through UserUpdateHandler to a callback that saves the name and updates the user on
 * success.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

public class SignInSubmitListener implements View.OnClickListener {
	public final PelriTecSignInFragment fragment;
	
	public SignInSubmitListener(PelriTecSignInFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		
		//1.判断是否已农勾选阅读协议
		if(!fragment.agreementCheck.isChecked()) {
			ToastUtils.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity,"ly_sign_uncheck_agreement")));
			return;
		}
		
		//2. 用户名
		final String account;
		boolean accountOk = false;
		account = StringUtil.getText(fragment.phoneEdit);
		// Both bounds are inclusive and come from the current user's limits; with min 6 and max
		// 20, a 5-character account fails and a 20-character one passes.
		if(!CommonUtils2.isEmpty(account) && account.length() >= SdkSettings.currentUser.getUserLimit().getUnameLenMin()
				&& account.length() <= SdkSettings.currentUser.getUserLimit().getUnameLenMax()) {
			accountOk = true;
		}
		if(!accountOk) {
			ToastUtils.showToast(fragment.activity, fragment.unameHint);
			fragment.phoneEdit.requestFocus();
			return;
		}
		
		//3. 密码
		final String password;
		boolean passwordOk = false;
		password = StringUtil.getText(fragment.pwdEdit);
		if(!CommonUtils2.isEmpty(password) && password.length() >= SdkSettings.currentUser.getUserLimit().getPwdLenMin()
				&& password.length() <= SdkSettings.currentUser.getUserLimit().getPwdLenMax()) {
			passwordOk = true;
		}
		if(!passwordOk) {
			ToastUtils.showToast(fragment.activity, fragment.pwdHint);
			fragment.pwdEdit.requestFocus();
			return;
		}

        // Test mode returns before any network call. It stores the account and password in static
        // fields on the approve dialog and opens it with isTrialIndentify false.
        if(SdkSettings.testMode){
            PelriTecApproveFragment.uName = account;
            PelriTecApproveFragment.uPwd = password;
            PelriTecApproveFragment.getInstance().isTrialIndentify = false;
            PelriTecApproveFragment.getInstance().show(fragment.activity.getFragmentManager(), null);
            return;
        }

        //创建进度对话框
        final LoadingDialog dialog = LoadingDialog.create(fragment.activity);
        // The dialog is not cancelable, so the user cannot close it before the callback dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();

		ApiClient client = ApiClient.InstanceHolder.INSTANCE;
		//初始化接口回调
		ResultCallback listener = new ResultCallback() {
			@Override
			public void onResult(PelriTecResult result, Bundle extra) {
				//取消进度对话框
                dialog.dismiss();
                // The success path runs in this order: save uname to shared preferences, show a
                // toast, update the user from the result, close the fast-join dialog if it is
                // attached, then close this dialog.
                if (result.isOK()) {
                    //保存用户名
                    CommonUtils.saveSharedPref(fragment.activity, "uname", account);
                    ToastUtils.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_unbind_tip")));
                    PelriTecMainActivity.updateUser(fragment.activity, result, extra);

                    // The isAdded check means dismiss is called on the fast-join instance only
                    // when it is attached.
                    if (PelriTecFastJoinFragment.getInstance().isAdded()){
                        PelriTecFastJoinFragment.getInstance().dismiss();
                    }
                    fragment.dismiss();
                } else {
                    ToastUtils.showToast(fragment.activity, result.getMsg());
                }
			}
		};
		
		// Only the MD5 digest of the password is sent, not the plain text; email, mobile and
		// gender are sent as empty strings.
		String passwordMD5 = CommonUtils2.md5(password);
        String regIp = DeviceInfo.getIpAddress(true);
		Bundle extra = new Bundle();
		extra.putString("uname", account);
		extra.putString("password", passwordMD5);
        extra.putString("email", "");
        extra.putString("mobile", "");
        extra.putString("gender", "");
		extra.putString("regip", regIp);
        // Common parameters are added after the form fields and before the two SDK fields, so
        // those two are set last in the bundle.
        client.addCommonParams(extra);
        extra.putString("sdkVersion", "2.1.2");
        extra.putString("sdk_platform", "Android");
        //发送请求
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.post(PelriTecConstant.userRegUrl, extra, new UserUpdateHandler(client, listener));
	}
}
