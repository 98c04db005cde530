/*
 * Click handler on the guide-bind fragment that opens a binding dialog chosen by the current
 * user's account type.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;

public class ApproveGuideBindListener implements View.OnClickListener {

    private final PelriTecApproveGuidebindFragment fragment;

    public ApproveGuideBindListener(PelriTecApproveGuidebindFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        // Trial users get the guest bind fragment, all others the regular bind fragment; both are
        // shown as shared instances with no tag.
        if (SdkSettings.currentUser.isTrial()) {
            PelriTecGuestBindFragment.getInstance().show(fragment.activity.getFragmentManager(), null);
        } else {
            PelriTecBindFragment.getInstance().show(fragment.activity.getFragmentManager(), null);
        }
    }
}
