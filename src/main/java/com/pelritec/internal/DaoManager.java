/*
 * Lazily opens the greenDAO database "pelritec_platform.db" and hands out one shared session. The
 * static context must be set before the first getDaoSession call, and release drops the session
 * but keeps the master for reuse.
 */
package com.pelritec.internal;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.greendao.cx.DaoMaster;
import com.greendao.cx.DaoSession;

import java.util.logging.SocketHandler;

@SuppressWarnings("ALL")
public class DaoManager {

	public SocketHandler handler;

	public DaoMaster daoMaster;

	public DaoSession daoSession;

	public static Context context;

	public static class DaoHolder {
		public static final DaoManager instance = new DaoManager();
	}

	public DaoManager(){}


	public void release() {
		if (handler != null) {
			handler.close();
			handler = null;
		}
		if (daoSession != null) {
			daoSession.clear();
			daoSession = null;
		}
	}

	/**
	 * After release, a later call reuses the existing daoMaster and only opens a fresh session.
	 */
	public DaoSession getDaoSession() {
		if (daoSession == null) {
			if (daoMaster == null) {
				if (daoMaster == null) {
					SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context,"pelritec_platform.db",null);
					daoMaster = new DaoMaster(helper.getWritableDatabase());
				}
			}
			daoSession = daoMaster.newSession();
		}
		return daoSession;

	}
}
