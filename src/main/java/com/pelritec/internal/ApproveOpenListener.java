/*
 * Routes a user-center click to the right identity-verification dialog, based on the shared
 * current user in SdkSettings. Non-trial users who are already verified get a toast instead. Other
 * non-trial users get the approve dialog, and trial users get the guide-bind dialog.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class ApproveOpenListener implements View.OnClickListener {

    public final Activity activity;

    public ApproveOpenListener(PelriTecUserCenterFragment fragment, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trial accounts skip the identify check entirely and go straight to the guide-bind
        // dialog.
        if(!SdkSettings.currentUser.isTrial()) {
            // 1-已实名认证
            if(SdkSettings.currentUser.getIdentify().equals("1")){
                ToastUtils.showToast(activity, "该账号已实名认证");
                return;
            }
            // The flag is set on the shared instance before show is called, so the dialog sees it;
            // SignInSubmitListener sets it to false for its own path.
            PelriTecApproveFragment.getInstance().isTrialIndentify = true;
            PelriTecApproveFragment.getInstance().show(activity.getFragmentManager(), null);
        }else{
            PelriTecApproveGuidebindFragment.getInstance().show(activity.getFragmentManager(), null);
        }
    }
}
