/*
 * Click handler that closes the guide-bind fragment passed to its constructor by dismissing it.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;

public class GuideBindDismissListener implements View.OnClickListener {

    private final PelriTecApproveGuidebindFragment fragment;

    public GuideBindDismissListener(PelriTecApproveGuidebindFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
