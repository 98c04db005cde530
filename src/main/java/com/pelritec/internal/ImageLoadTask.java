/*
 * Downloads an image from a URL into a "pelritec" folder under the proxy's download directory and
 * shows it in an ImageView, hiding the progress bar whether it succeeds or fails. run does
 * blocking network and file work, so it must run off the main thread; only the view changes are
 * posted back through runOnUiThread.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageLoadTask implements Runnable {

    public final Activity activity;
    public final String url;
    public final ProgressBar progressBar;
    public final ImageView imageView;

    public ImageLoadTask(GameProxy payManager, Activity activity, String url, ProgressBar progressBar, ImageView imageView) {
        this.activity = activity;
        this.url = url;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        File dir = new File(GameProxy.getDownloadDir(activity) + "/pelritec");
        if (!dir.exists()) dir.mkdirs();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "49ba59abbe56e057.png";
        }
        File file = new File(dir, fileName);

        try {
            // A file that already exists is reused without downloading, so two URLs with the same
            // last segment show the same cached image.
            if (!file.exists()) {
                try (OutputStream os = new FileOutputStream(file); InputStream is = new URL(url).openStream()) {
                    byte[] b = new byte[1024];
                    int len;
                    while ((len = is.read(b)) != -1) {
                        os.write(b, 0, len);
                    }
                }
            }

            // decodeFile returns null when the file is not a decodable image, and that null is
            // then set on the view.
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageBitmap(bitmap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download leaves no part of the image cached, and the progress bar goes.
            file.delete();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
