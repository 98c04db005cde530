/*
 * Click handler for the unbind screen's next button. It checks the phone and code fields, shows a
 * loading dialog, and posts mobile, smscode and uid with the client's common parameters to the
 * unbind URL. The reply passes through ApiResultCallback to an inner ResultCallback. That callback
 * moves to the UI thread, dismisses the dialog, and then either clears the stored mobile and
 * closes the fragment or shows the server message.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

/**
 * Unbinds the phone: submits the phone and the code, and on success clears the current user's
 * phone.
 */
public class UnBindNextStepListener implements View.OnClickListener {

    private final PelriTecUnBindFragment fragment;

    public UnBindNextStepListener(PelriTecUnBindFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View view) {
        // Checks stop at the first empty field and move focus to it, so no request or dialog is
        // started.
        if (!PelriTecUnBindFragment.isPhoneEntered(fragment)) {
            ToastUtils.showToast(fragment.activity, fragment.emptyPhoneTip);
            fragment.phoneInput.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(fragment.verCodeInput)) {
            ToastUtils.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_invaild_ver_code")));
            fragment.verCodeInput.requestFocus();
            return;
        }
        final LoadingDialog progressDialog = LoadingDialog.create(fragment.activity);
        progressDialog.show();
        ApiClient client = ApiClient.InstanceHolder.INSTANCE;
        Bundle params = new Bundle();
        params.putString("mobile", StringUtil.getText(fragment.phoneInput));
        params.putString("smscode", StringUtil.getText(fragment.verCodeInput));
        // The uid comes from the logged-in user held in SdkSettings.currentUser.
        params.putString("uid", SdkSettings.currentUser.getUid());
        // Common parameters are added after the three fields, into the same Bundle that is posted.
        client.addCommonParams(params);
        new HttpUtil().post(PelriTecConstant.unbindPhoneUrl, params, new ApiResultCallback(client, new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (result.isOK()) {
                            // Sets the local user's mobile to an empty string, not null, matching
                            // the server after a successful unbind.
                            SdkSettings.currentUser.setMobile("");
                            ToastUtils.showToast(fragment.activity, "解绑成功");
                            fragment.dismiss();
                        } else {
                            // On failure the fragment stays open so the user can correct the code
                            // and submit again.
                            ToastUtils.showToast(fragment.activity, result.getMsg());
                        }
                    }
                });
            }
        }));
    }
}
