/*
 * Click handler that closes the bind guide dialog it was built with by calling dismiss on that
 * fragment.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;

public class GuideBindCloseClickListener implements View.OnClickListener {
    public final PelriTecGuidebindFragment fragment;

    public GuideBindCloseClickListener(PelriTecGuidebindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
