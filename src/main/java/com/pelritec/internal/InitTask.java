/*
 * Background task that initializes AgentCore and then sets the ModeManager mode; any throwable is
 * logged and reported instead of escaping to the executing thread.
 */
package com.pelritec.internal;

import android.content.Context;

public final class InitTask implements Runnable
{
	public final Context context;
	public final int mode;

	public InitTask(Context context, int mode)
	{
		this.context = context;
		this.mode = mode;
	}

	@Override
	public final void run()
	{
		try
		{
			AgentCore.initialize(context);
			ModeManager.getInstance(context).setMode(mode);
		}
		catch (Throwable t)
		{
			AgentCore.logger.logError(t);
			AgentCore.reportError(context, t);
		}
	}
}
