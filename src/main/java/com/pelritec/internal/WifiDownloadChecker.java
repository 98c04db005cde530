/*
 * Dialog button listener that dismisses its dialog and, when networkMode is 1 and url is not
 * empty, starts an APK download. On Wi-Fi it downloads at once. Otherwise it shows a
 * non-cancelable prompt whose negative button exits through DismissListener and whose positive
 * button downloads anyway through DownloadConfirmListener. Any other networkMode, or an empty url,
 * only dismisses.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class WifiDownloadChecker implements DialogInterface.OnClickListener {

    public final GameProxy payManager;
    public final int networkMode;
    public final String url;
    public final Activity activity;

    public WifiDownloadChecker(GameProxy payManager, int networkMode, String url, Activity activity) {
        this.payManager = payManager;
        this.networkMode = networkMode;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface i, int position) {
        i.dismiss();
        if (networkMode == 1 && !TextUtils.isEmpty(url)) {
            // Type 1 is ConnectivityManager.TYPE_WIFI. A null active network, meaning there is no
            // connection, is treated like mobile data and leads to the prompt.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // 非wifi环境下先询问是否继续下载
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
                payManager.downloadApk(activity, url);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("\u63d0\u793a");
                builder.setMessage("\u68c0\u6d4b\u5230\u5f53\u524d\u672a\u5904\u4e8ewifi\u73af\u5883\uff0c\u662f\u5426\u7ee7\u7eed\u4e0b\u8f7d\uff1f");
                builder.setCancelable(false);
                builder.setNegativeButton("\u5426", new DismissListener(payManager, activity));
                builder.setPositiveButton("\u662f", new DownloadConfirmListener(payManager, activity, url));
                builder.create().show();
            }
        }
    }
}
