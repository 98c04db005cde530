/*
 * Applies a phone-bind result on the UI thread by closing the loading dialog and then taking one
 * of two paths. On success it updates the cached user and moves to a fresh login screen; on
 * failure it shows the server's message.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;

public class BindPhoneUiRunnable implements Runnable {

    public final BindPhoneCallback callback;
    public final PelriTecResult result;

    public BindPhoneUiRunnable(BindPhoneCallback callback, PelriTecResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // The dialog is dismissed first, so the spinner goes away on both success and failure.
        callback.dialog.dismiss();
        if (result.isOK()) {
            // The mobile comes from the main activity's last verified phone, while the user name
            // and the saved uname use the phone passed to the callback.
            SdkSettings.currentUser.setMobile(PelriTecMainActivity.mLastVerPhone);
            SdkSettings.currentUser.setIsTrial(0);
            CommonUtils.saveSharedPref(callback.outer.fragment.activity,"uname",callback.phone);
            SdkSettings.currentUser.setUserName(callback.phone);
            ToastUtils2.showToast(callback.outer.fragment.activity,callback.outer.fragment.getString(CommonUtils.getStringId(callback.outer.fragment.activity,"ly_user_center_bind_phone_success")));
            // The session is logged out after the success toast, and the fast join screen is shown
            // so the user signs in again.
            GameSdk.getInstance().logout(callback.outer.fragment.activity);
            PelriTecFastJoinFragment.getInstance().show(callback.outer.fragment.activity.getFragmentManager(),null);
            // The guest bind dialog is dismissed only while it is added.
            if (PelriTecGuestBindFragment.getInstance().isAdded()){
                PelriTecGuestBindFragment.getInstance().dismiss();
            }
            callback.outer.fragment.dismiss();
        }else {
            // On failure the guest password dialog stays open, so the user can try again.
            ToastUtils2.showToast(callback.outer.fragment.activity,result.getMsg());
        }

    }
}
