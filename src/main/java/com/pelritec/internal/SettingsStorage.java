/*
 * Backend that keeps the payload in Settings.System under a key from decodeAndDecrypt. It reports
 * itself available when WRITE_SETTINGS is granted. Read and write failures are swallowed, and an
 * error counter shared through the WriteSettingsChecker singleton limits how many stack traces are
 * printed.
 */
package com.pelritec.internal;

import static android.Manifest.permission.WRITE_SETTINGS;
import static com.pelritec.internal.CommonUtils.decodeAndDecrypt;
import static com.pelritec.internal.CommonUtils.hasPermission;

import android.content.Context;
import android.provider.Settings;

public final class SettingsStorage extends StorageBackend
{
	public SettingsStorage(Context context)
	{
		super(context);
	}

	@Override
	public final boolean isAvailable()
	{
		return hasPermission(context, WRITE_SETTINGS);
	}

	@Override
	public final void store(String data)
	{
		synchronized (this)
		{
			WriteSettingsChecker checker = WriteSettingsChecker.getInstance(context);
			String key = decodeAndDecrypt("");
			// The permission checked by isAvailable is not enough here: if checker.canWrite is
			// false, store silently does nothing.
			if (checker.canWrite)
			{
				try
				{
					Settings.System.putString(checker.appContext.getContentResolver(), key, data);
				}
				catch (Throwable e)
				{
					// only the first few failures are printed
					if (checker.errorCount++ < checker.maxLogCount)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public final String load()
	{
		String result;
		synchronized (this)
		{
			WriteSettingsChecker checker = WriteSettingsChecker.getInstance(context);
			String key = decodeAndDecrypt("");
			result = null;
			try
			{
				result = Settings.System.getString(checker.appContext.getContentResolver(), key);
			}
			catch (Throwable e)
			{
				// Load failures raise the same shared counter as store failures, and null is
				// returned.
				if (checker.errorCount++ < checker.maxLogCount)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
