/*
 * Backend that uses the default SharedPreferences and is always available; store uses commit, so
 * the write has finished when store returns.
 */
package com.pelritec.internal;

import static com.pelritec.internal.CommonUtils.decodeAndDecrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStorage extends StorageBackend
{
	public PreferenceStorage(Context context)
	{
		super(context);
	}

	@Override
	public final boolean isAvailable()
	{
		return true;
	}

	@Override
	public final void store(String data)
	{
		synchronized (this)
		{
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putString(decodeAndDecrypt(""), data);
			editor.commit();
		}
	}

	@Override
	public final String load()
	{
		synchronized (this)
		{
			// Returns null when the key is absent, which readIdentity treats as nothing stored.
			return PreferenceManager.getDefaultSharedPreferences(context).getString(decodeAndDecrypt(""), null);
		}
	}
}
