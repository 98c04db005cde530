/*
 * Runnable that, from any thread, posts to ToastUtils' main handler a step that shows the message
 * centred with the given duration, reusing the single toast kept in ToastUtils.
 */
package com.pelritec.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {

    public final Context context;

    public final String message;

    public final int duration;

    public ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Holding ToastUtils.lock keeps the shared context and toast fields consistent
                // with other code that takes the same lock.
                synchronized (ToastUtils.lock) {
                    // Recreate the toast only when the context changed
                    if (ToastUtils.context != ToastRunnable.this.context || ToastUtils.toast == null) {
                        ToastUtils.context = ToastRunnable.this.context;
                        ToastUtils.toast = Toast.makeText(context, message, duration);
                    }
                    // Updating text and duration on the reused toast lets a new message replace
                    // the one showing instead of queueing behind it.
                    ToastUtils.toast.setText(message);
                    ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.toast.setDuration(duration);
                    ToastUtils.toast.show();
                }
            }
        });
    }
}
