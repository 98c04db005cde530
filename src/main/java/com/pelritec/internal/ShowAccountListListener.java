/*
 * Click handler that shows the shared account list dialog on the fast-join fragment's activity,
 * with no tag.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.game.view.AccountListFragmentDialog;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class ShowAccountListListener implements View.OnClickListener {

    private final PelriTecFastJoinFragment fragment;

    public ShowAccountListListener(PelriTecFastJoinFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        AccountListFragmentDialog.getInstance().show(fragment.activity.getFragmentManager(), null);
    }
}
