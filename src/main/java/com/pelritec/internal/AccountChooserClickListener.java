/*
 * Handles a tap in the saved-account chooser dialog: it closes the dialog, then logs in with the
 * account string at the tapped index.
 */
package com.pelritec.internal;

import android.content.DialogInterface;

import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

import java.util.List;

public class AccountChooserClickListener implements DialogInterface.OnClickListener {
    public final PelriTecAccountLoginFragment fragment;
    public final List accounts;

    public AccountChooserClickListener(PelriTecAccountLoginFragment fragment, List accounts) {
        this.fragment = fragment;
        this.accounts = accounts;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        // Index i matches the list because the dialog items are built from it in order, and the
        // list must hold Strings for this cast.
        PelriTecAccountLoginFragment.loginAccount(this.fragment, (String) this.accounts.get(i));
    }
}
