package com.pelritec.internal;

import android.view.View;

import com.pelritec.game.view.AccountDetailsFragmentDialog;

/**
 * Closes the given account details dialog on any click of its view.
 */
public class DismissClickListener implements View.OnClickListener
{
    public final AccountDetailsFragmentDialog dialog;

    public DismissClickListener(AccountDetailsFragmentDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
