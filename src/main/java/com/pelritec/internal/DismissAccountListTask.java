/*
 * Runnable that dismisses the shared account list dialog, but only when that dialog is currently
 * added. The fast-join fragment given to the constructor is not kept.
 */
package com.pelritec.internal;

import com.pelritec.game.view.AccountListFragmentDialog;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class DismissAccountListTask implements Runnable {

    public DismissAccountListTask(PelriTecFastJoinFragment host) {
    }

    @Override
    public void run() {
        if (AccountListFragmentDialog.getInstance().isAdded()) {
            AccountListFragmentDialog.getInstance().dismiss();
        }
    }
}
