/*
 * Dialog button listener that dismisses the dialog and then passes the stored context and url to
 * the proxy's downloadApk. WifiDownloadChecker uses it as the "go on anyway" button when the
 * device is not on Wi-Fi.
 */
package com.pelritec.internal;

import android.content.Context;
import android.content.DialogInterface;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {

    public final GameProxy payManager;
    public final Context context;
    public final String url;

    public DownloadConfirmListener(GameProxy payManager, Context context, String url) {
        this.payManager = payManager;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 继续下载
        dialog.dismiss();
        payManager.downloadApk(context, url);
    }
}
