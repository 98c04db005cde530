/*
 * Click handler that closes the prohibit dialog it was built with by calling dismiss on that
 * fragment.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecProhibitFragment;

public class ProhibitCloseClickListener implements View.OnClickListener {
    public final PelriTecProhibitFragment fragment;

    public ProhibitCloseClickListener(PelriTecProhibitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
