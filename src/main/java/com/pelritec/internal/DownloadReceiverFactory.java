/*
 * Provides one shared BroadcastReceiver for DownloadManager completion intents. It looks up the
 * finished file's content URI and MIME type and starts an ACTION_VIEW activity for them. create
 * always returns this same instance, so every registration shares one receiver object.
 */
package com.pelritec.internal;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The one receiver for finished downloads: it opens the downloaded package.
 */
public class DownloadReceiverFactory {
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = manager.getUriForDownloadedFile(id);
            // getUriForDownloadedFile returns null for downloads that did not succeed, so a failed
            // download opens nothing.
            if (uri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, manager.getMimeTypeForDownloadedFile(id));
                // NEW_TASK is needed because a receiver's context is not an activity. The read
                // grant lets the viewer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }
    };

    public static BroadcastReceiver create() {
        return receiver;
    }
}
