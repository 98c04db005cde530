/*
 * Click handler that shows the shared services fragment on the fast-join fragment's activity
 * fragment manager, with no tag.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecServicesFragment;

public class ShowServicesListener implements View.OnClickListener {

    private final PelriTecFastJoinFragment fragment;

    public ShowServicesListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PelriTecServicesFragment.getInstance().show(this.fragment.activity.getFragmentManager(), null);
    }
}
