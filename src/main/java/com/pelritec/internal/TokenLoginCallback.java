/*
 * Handles a token login reply. On the UI thread it closes the loading dialog. On success it stores
 * the user through PelriTecMainActivity.updateUser; on failure it shows the server message and
 * opens the fast-join dialog. The login fragment is dismissed in both cases.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecLoginFragment;

public class TokenLoginCallback extends ResultCallback {

    public final PelriTecLoginFragment fragment;
    public final LoadingDialog dialog;
    public final Activity activity;

    /**
     * All three references are held until the reply arrives; the activity supplies both the UI
     * thread and the fragment manager.
     */
    public TokenLoginCallback(PelriTecLoginFragment fragment, LoadingDialog dialog, Activity activity) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onResult(final PelriTecResult result, final Bundle extra) {
        // Dismissed before either branch, so the progress dialog never outlives the request.
        // The dialogs change on the UI thread; the reply arrives on the request thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (result.isOK()) {
                    // The reply's data Bundle is passed on unchanged, along with the result.
                    PelriTecMainActivity.updateUser(activity, result, extra);
                    fragment.dismiss();
                } else {
                    ToastUtils2.showToast(activity, result.getMsg());
                    PelriTecFastJoinFragment.getInstance().show(activity.getFragmentManager(), null);
                    fragment.dismiss();
                }
            }
        });
    }
}
