/*
 * Contract for identity stores; DeviceIdentityManager checks isAvailable before each load or
 * store.
 */
package com.pelritec.internal;

import android.content.Context;

public abstract class StorageBackend
{
	public Context context = null;

	public StorageBackend(Context context)
	{
		this.context = context;
	}

	public abstract boolean isAvailable();

	public abstract void store(String data);

	public abstract String load();
}
