/*
 * Handles the submit button of the guest bind dialog. It checks the phone and code fields, shows a
 * loading dialog and asks ApiClient to verify the SMS code. The reply is handled on the UI thread.
 * On success it saves the phone and code in static fields of PelriTecMainActivity, opens the guest
 * password dialog and closes the other bind-related dialogs along with this one. On failure it
 * shows the message from the result.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class GuestBindClickListener implements View.OnClickListener {
    public final PelriTecGuestBindFragment fragment;

    public GuestBindClickListener(PelriTecGuestBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The phone check runs first, so an empty code is reported only once the phone passes.
        // Each failing check shows a toast, moves focus to its field and returns before any
        // request is sent.
        if (!PelriTecGuestBindFragment.isPhoneFilled(fragment)) {
            ToastUtils2.showToast(fragment.activity, fragment.hintText);
            fragment.phoneEdit.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(fragment.codeEdit)) {
            ToastUtils2.showToast(fragment.activity, fragment.getString(
                    CommonUtils.getStringId(fragment.activity, "ly_forget_pwd_invaild_ver_code")));
            fragment.codeEdit.requestFocus();
            return;
        }

        // The dialog is final so the callback can close it, and it is dismissed on both outcomes
        // before anything else happens.
        final LoadingDialog progressDialog = LoadingDialog.create(fragment.activity);
        progressDialog.show();

        ApiClient api = ApiClient.InstanceHolder.INSTANCE;
        api.verifySmsCode(fragment.phoneEdit.getText().toString(),
                fragment.codeEdit.getText().toString(),
                1,
                new ResultCallback() {
                    @Override
                    public void onResult(final PelriTecResult result, Bundle data) {
                        // Dismissing dialogs and touching views must happen on the main thread, so
                        // all of the reply handling is posted there.
                        fragment.activity.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        if (result.isOK()) {
                                            // The verified phone and code are stored before the
                                            // password dialog is shown.
                                            PelriTecMainActivity.mLastVerPhone = StringUtil.getText(fragment.phoneEdit);
                                            PelriTecMainActivity.mLastVerCode = fragment.codeEdit.getText().toString();
                                            PelriTecGuestPwdFragment.getInstance().show(fragment.activity.getFragmentManager(), null);
                                            // The isAdded checks limit dismissal to those of the
                                            // three singleton dialogs that are currently attached.
                                            // The bind dialog itself is closed last.
                                            if (PelriTecUserCenterFragment.getInstance().isAdded()) {
                                                PelriTecUserCenterFragment.getInstance().dismiss();
                                            }
                                            if (PelriTecGuidebindFragment.getInstance().isAdded()) {
                                                PelriTecGuidebindFragment.getInstance().dismiss();
                                            }
                                            if (PelriTecApproveGuidebindFragment.getInstance().isAdded()) {
                                                PelriTecApproveGuidebindFragment.getInstance().dismiss();
                                            }
                                            fragment.dismiss();
                                        } else {
                                            // The dialogs stay open on failure, so the user can
                                            // correct the input and submit again.
                                            ToastUtils2.showToast(fragment.activity, result.getMsg());
                                        }
                                    }
                                });
                    }
                });
    }
}
