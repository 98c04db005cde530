/*
 * Click listener that closes the given dialog if it is still showing; the GameProxy argument is
 * accepted but not stored.
 */
package com.pelritec.internal;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissListener(GameProxy payManager, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
