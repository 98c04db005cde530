/*
 * Dialog click handler that closes the dialog and then logs in with the chosen account through the
 * fast-join fragment.
 */
package com.pelritec.internal;

import android.content.DialogInterface;

import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

import java.util.List;

public class FastJoinDialogListener implements DialogInterface.OnClickListener {

    private final PelriTecFastJoinFragment fragment;
    private final List accounts;

    public FastJoinDialogListener(PelriTecFastJoinFragment host, List data) {
        fragment = host;
        accounts = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The which index picks from the list passed at construction, whose entries are cast to
        // String. Position 0 logs in with the first entry.
        PelriTecFastJoinFragment.loginWithAccount(fragment, (String) accounts.get(which));
    }
}
