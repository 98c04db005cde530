/*
 * Stand-in for the NowPay plugin's loading view (billing plugin, not rebuilt): a progress dialog
 * with a message.
 */
package com.bramelio.plugin.view;

import android.app.Activity;
import android.app.ProgressDialog;

public class BramelioLoading {
    private final ProgressDialog dialog;

    public BramelioLoading(Activity activity) {
        dialog = new ProgressDialog(activity);
    }

    public void setLoadingMsg(String msg) {
        dialog.setMessage(msg);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
