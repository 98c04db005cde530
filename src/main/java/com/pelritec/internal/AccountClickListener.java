/*
 * Forwards a click to the option listener held statically on AccountListFragmentDialog, read at
 * click time and called only when set; the dialog argument is not kept.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.game.interf.OnOptionListener;
import com.pelritec.game.view.AccountListFragmentDialog;

public class AccountClickListener implements View.OnClickListener {

    public AccountClickListener(AccountListFragmentDialog dialog) {}

    @Override
    public void onClick(View v) {
        OnOptionListener listener = AccountListFragmentDialog.optionListener;
        if (listener != null) {
            listener.onAccountClick();
        }
    }
}
