/*
 * Only dismisses the dialog it is attached to; the task passed in is not kept.
 */
package com.pelritec.internal;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener(ApproveCheckTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
