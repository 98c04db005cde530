/*
 * Static helper for short toasts. showToast ignores a null context and otherwise wraps the text in
 * a ToastRunnable that is executed by the shared thread pool manager.
 */
package com.pelritec.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast提示工具类
 *
 */
public class ToastUtils2 {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Toast toast = null;
    public static Context context = null;

    /**
     * 弹出短时 Toast
     * @param context
     * @param text
     */
    public static void showToast(final Context context, final String text) {
    	if(context == null){
    		return;
    	}
        // The duration is always LENGTH_SHORT for this method.
        int duration=Toast.LENGTH_SHORT;
    	ToastRunnable r = new ToastRunnable(context,text, duration);
        ThreadPoolManager.INSTANCE.execute(r);
    }
}
