/*
 * Binds a phone number to the current account from the bind fragment. It requires a valid phone
 * and a non-empty verification code, each failure showing a toast and focusing the field. It then
 * shows a loading dialog and calls updateAccount with the phone, an empty password and the code.
 * The result is handled on the UI thread: success updates the cached user, logs out, reopens the
 * fast-join login and closes the user center and this fragment; failure shows the server message.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class BindPhoneClickListener implements View.OnClickListener {

    private final PelriTecBindFragment fragment;

    public BindPhoneClickListener(PelriTecBindFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        // The phone check is the fragment's hasPhone, and its toast text comes from the fragment's
        // bindTip field.
        if (!PelriTecBindFragment.hasPhone(fragment)) {
            ToastUtils2.showToast(fragment.activity, fragment.bindTip);
            fragment.phoneEdit.requestFocus();
        } else if (StringUtil.isEmpty(fragment.codeEdit)) {
            ToastUtils2.showToast(fragment.activity,
                    fragment.getString(CommonUtils.getStringId(fragment.activity,
                            "ly_forget_pwd_invaild_ver_code")));
            fragment.codeEdit.requestFocus();
        } else {
            // Unlike the auth flows, this dialog is not made non-cancelable.
            final LoadingDialog progressDialog = LoadingDialog.create(fragment.activity);
            progressDialog.show();

            ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;
            Activity activity = fragment.activity;
            // The phone is read once into a final local so the callback can use this exact value.
            final String phone = fragment.phoneEdit.getText().toString();

            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(final PelriTecResult result, Bundle data) {
                    fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            if (result.isOK()) {
                                // The phone that was sent is stored, whatever the field holds now.
                                SdkSettings.currentUser.setMobile(phone);
                                // Setting isTrial to 0 turns a guest account into a regular one in
                                // the cached user data.
                                SdkSettings.currentUser.setIsTrial(0);
                                ToastUtils2.showToast(fragment.activity,
                                        fragment.getString(CommonUtils.getStringId(fragment.activity,
                                                "ly_user_center_bind_phone_success")));
                                // The order is logout, then the fast-join login dialog, then
                                // closing the user center if it is showing, then closing this
                                // fragment.
                                GameSdk.getInstance().logout(fragment.activity);
                                PelriTecFastJoinFragment.getInstance().show(fragment.activity.getFragmentManager(), null);
                                // The isAdded guard avoids dismissing the shared user center
                                // instance when it is not attached.
                                if (PelriTecUserCenterFragment.getInstance().isAdded()) {
                                    PelriTecUserCenterFragment.getInstance().dismiss();
                                }
                                fragment.dismiss();
                            } else {
                                ToastUtils2.showToast(fragment.activity, result.getMsg());
                            }
                        }
                    });
                }
            };

            // An empty password is passed, so only the phone and code are sent for the bind.
            String pwd = "";
            String code = fragment.codeEdit.getText().toString();
            // vToken is cleared before updateAccount binds the phone.
            SdkSettings.currentUser.setvToken("");
            apiClient.updateAccount(phone, pwd, code, null, callback);
        }
    }
}
