/*
 * Click listener whose only action is dismissing the unbind dialog passed at construction.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

public class UnBindCloseListener implements View.OnClickListener {
    public final PelriTecUnBindFragment fragment;

    public UnBindCloseListener(PelriTecUnBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
