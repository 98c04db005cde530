/*
 * Shows a centered toast on the main thread through one shared ToastUtils2 Toast. The toast is
 * reused while the context stays the same and rebuilt when the context changes, so a new message
 * replaces the current text instead of stacking toasts.
 */
package com.pelritec.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastRunnable2 implements Runnable
{
	public final Context context;
	public final String message;
	public final int duration;

	public ToastRunnable2(Context context, String message, int duration)
	{
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run()
	{
		ToastUtils2.mainHandler.post(new Runnable() {
				@Override
				public void run()
				{
					// Locking on ToastUtils2.class guards the shared static toast and context
					// fields.
					synchronized (ToastUtils2.class)
					{
						if (ToastUtils2.toast == null
							|| ToastUtils2.context != context)
						{
							ToastUtils2.context = context;
							ToastUtils2.toast = Toast.makeText(context, message, duration);
						}

						ToastUtils2.toast.setText(message);
						ToastUtils2.toast.setGravity(Gravity.CENTER, 0, 0);
						ToastUtils2.toast.setDuration(duration);

						ToastUtils2.toast.show();
					}
				}
			});
	}
}
