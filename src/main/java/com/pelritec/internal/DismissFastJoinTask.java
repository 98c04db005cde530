package com.pelritec.internal;

import com.pelritec.game.view.AccountListFragmentDialog;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class DismissFastJoinTask implements Runnable {

    public DismissFastJoinTask(AccountListFragmentDialog dialog) {
    }

    /**
     * Closes the shared fast-join fragment only if it is currently added; otherwise does nothing.
     */
    @Override
    public void run() {
        if (PelriTecFastJoinFragment.getInstance().isAdded()) {
            PelriTecFastJoinFragment.getInstance().dismiss();
        }
    }
}
