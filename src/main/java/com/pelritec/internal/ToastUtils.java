/*
 * Shows short toasts by wrapping the context and message in a ToastRunnable and handing it to
 * ThreadPoolManager, so showToast returns without waiting for the toast.
 */
package com.pelritec.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 描述:发起Toast提示的工具类
 */
public class ToastUtils {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Toast toast = null;
    public static Context context = null;
    public static final Object lock = new Object();

    /**
     * 描述:消息提示
     */
    public static void showToast(Context ctx, final String msg) {
        // A null context shows nothing.
        if (ctx == null) {
            return;
        }
        ToastRunnable toastRunnable = new ToastRunnable(ctx, msg, Toast.LENGTH_SHORT);
        ThreadPoolManager.INSTANCE.execute(toastRunnable);
    }
}
