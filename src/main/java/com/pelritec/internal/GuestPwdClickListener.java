/*
 * Finishes binding a guest account. It checks the phone and password against the current user's
 * limits from SdkSettings.currentUser and shows a loading dialog. It then submits the values with
 * the stored verification code through updateAccount. The result goes to BindPhoneCallback
 * together with this listener, the dialog and the phone.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;

public class GuestPwdClickListener implements View.OnClickListener {
    public final PelriTecGuestPwdFragment fragment;

    public GuestPwdClickListener(PelriTecGuestPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // phone is read before the emptiness check and is not trimmed, while the check trims its
        // own copy. Surrounding spaces are therefore sent exactly as typed.
        final String phone = StringUtil.getText(fragment.phoneEdit);
        // For the phone, only emptiness after trimming is checked. The tip text comes from the
        // current user's limits.
        if(CommonUtils2.isEmpty(fragment.phoneEdit.getText().toString().trim())) {
            ToastUtils2.showToast(fragment.activity, SdkSettings.currentUser.getUserLimit().getUnameTip());
            return;
        }

        String pwd = StringUtil.getText(fragment.pwdEdit);
        // The bounds are inclusive; for example, min 6 and max 20 accept 6 through 20 characters.
        boolean pwdFriendly = (pwd.length() >= SdkSettings.currentUser.getUserLimit().getPwdLenMin()
                && pwd.length() <= SdkSettings.currentUser.getUserLimit().getPwdLenMax());
        if(!pwdFriendly){
            ToastUtils2.showToast(fragment.activity,SdkSettings.currentUser.getUserLimit().getPwdTip());
            return;
        }

        // The dialog is handed only to BindPhoneCallback, so only that callback can dismiss it.
        final LoadingDialog dialog = LoadingDialog.create(fragment.activity);
        dialog.show();
        // Binds the phone and sets the password through updateAccount, with the code stored earlier
        // in mLastVerCode. The first argument is always null.
        ApiClient.InstanceHolder.INSTANCE.updateAccount(null,phone, PelriTecMainActivity.mLastVerCode,StringUtil.getText(fragment.pwdEdit),
                new BindPhoneCallback(this,dialog,phone));
    }
}
