/*
 * Click handler on the bind guide that opens the binding dialog matching the current user. Trial
 * accounts get the guest bind flow, and all others get the normal bind flow.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;

public class GuideBindClickListener implements View.OnClickListener {
    public final PelriTecGuidebindFragment fragment;

    public GuideBindClickListener(PelriTecGuidebindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The shared current user is read at click time, so a change to its trial flag changes
        // which dialog opens.
        if (SdkSettings.currentUser.isTrial()){//游客帐号
           PelriTecGuestBindFragment.getInstance().show(fragment.activity.getFragmentManager(),null);
        }else { //注册账号
           PelriTecBindFragment.getInstance().show(fragment.activity.getFragmentManager(),null);
        }
    }
}
