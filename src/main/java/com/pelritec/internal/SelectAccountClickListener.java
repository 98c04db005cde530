/*
 * On click, reports the details dialog's data to its listener, then dismisses the shared account
 * list dialog if it is added, and finally closes the details dialog.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.game.view.AccountDetailsFragmentDialog;
import com.pelritec.game.view.AccountListFragmentDialog;

public class SelectAccountClickListener implements View.OnClickListener {

    public final AccountDetailsFragmentDialog dialog;

    public SelectAccountClickListener(AccountDetailsFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Called first, so the listener runs while both dialogs are still showing. dialog.listener
        // must be set before a click.
        dialog.listener.onItemClick(dialog.data);
        if (AccountListFragmentDialog.getInstance().isAdded()) {
            AccountListFragmentDialog.getInstance().dismiss();
        }
        dialog.dismiss();
    }
}
