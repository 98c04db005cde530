/*
 * Dialog button listener that first dismisses the dialog and then calls GameProxy.killAndExit with
 * the stored proxy and context, so the dialog is closed before the exit path runs.
 */
package com.pelritec.internal;

import android.content.Context;
import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public final GameProxy payManager;
    public final Context context;

    public DismissListener(GameProxy payManager, Context context) {
        this.payManager = payManager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GameProxy.killAndExit(payManager, context);
    }
}
