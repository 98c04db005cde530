/*
 * Click handler for the guest bind dialog. It also closes the guide bind and approve guide bind
 * dialogs, so the whole binding flow closes at once.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;

public class GuestBindCloseClickListener implements View.OnClickListener {
    public final PelriTecGuestBindFragment fragment;

    public GuestBindCloseClickListener(PelriTecGuestBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Each singleton is dismissed only if it is currently added, so closing works whichever of
        // them are open.
        if(PelriTecGuidebindFragment.getInstance().isAdded()){
            PelriTecGuidebindFragment.getInstance().dismiss();
        }
        if (PelriTecApproveGuidebindFragment.getInstance().isAdded()){
            PelriTecApproveGuidebindFragment.getInstance().dismiss();
        }
        fragment.dismiss();
    }
}
