/*
 * Dialog button listener that closes the dialog and then calls GameProxy.killAndExit with the
 * stored owner and context, whichever button was pressed.
 */
package com.pelritec.internal;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 弹窗按钮Click监听器
 */
public class DialogClickListener implements DialogInterface.OnClickListener {

    public final GameProxy owner;
    public final Context context;

    public DialogClickListener(GameProxy owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the exit call runs.
        dialog.dismiss();
        GameProxy.killAndExit(this.owner, this.context);
    }
}
