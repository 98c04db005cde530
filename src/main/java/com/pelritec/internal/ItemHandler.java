/*
 * A stateless singleton that builds a DownloadManager request for a URL and queues it.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands a promoted item's download URL to the system's DownloadManager; DownloadReceiverFactory's
 * receiver opens the package when the download finishes.
 */
public class ItemHandler {
    private static final ItemHandler instance = new ItemHandler();

    public static ItemHandler getInstance() {
        return instance;
    }

    public void handleItem(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // VISIBLE_NOTIFY_COMPLETED keeps the notification visible while the download runs and
        // after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is named after the URL's last path segment, so a URL ending in /game.apk saves
        // as game.apk. A URL with no path gives a null segment.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
