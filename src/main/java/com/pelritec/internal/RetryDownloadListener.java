/*
 * Dialog button listener that dismisses the dialog and restarts the download by passing the stored
 * context and url to the proxy's downloadApk, doing the same work as DownloadConfirmListener.
 */
package com.pelritec.internal;

import android.content.Context;
import android.content.DialogInterface;

public class RetryDownloadListener implements DialogInterface.OnClickListener {

    public final GameProxy payManager;
    public final Context context;
    public final String url;

    public RetryDownloadListener(GameProxy payManager, Context context, String url) {
        this.payManager = payManager;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        payManager.downloadApk(context, url);
    }
}
