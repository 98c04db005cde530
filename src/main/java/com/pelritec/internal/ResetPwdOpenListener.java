/*
 * Opens the reset-password dialog for regular accounts from the user center, and sends trial
 * accounts to the guide-bind dialog instead. The branch depends only on the current user's trial
 * state, and the shared instance of the chosen dialog is shown on the activity's fragment manager.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class ResetPwdOpenListener implements View.OnClickListener {

    public final Activity activity;

    public ResetPwdOpenListener(PelriTecUserCenterFragment fragment, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if(!SdkSettings.currentUser.isTrial()){
            PelriTecResetPwdFragment.getInstance().show(activity.getFragmentManager(), null);
        }else{
            PelriTecGuidebindFragment.getInstance().show(activity.getFragmentManager(), null);
        }
    }
}
