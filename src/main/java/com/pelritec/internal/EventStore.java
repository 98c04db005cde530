/*
 * Persists queued event records through the shared DaoManager. Each load, insert or delete opens a
 * session, runs one operation and releases it again. getInstance must run first, because it
 * records the application context that the lazily built singleton and every operation pass to
 * DaoManager.
 */
package com.pelritec.internal;

import android.content.Context;

import java.util.List;

@SuppressWarnings("ALL")
public class EventStore {
    public static Context appContext;

    public EventStore(Context context) {
    }

    public static EventStore getInstance(Context context) {
        appContext = context.getApplicationContext();
        return EventStoreHolder.instance;
    }

    public static class EventStoreHolder {
        public final static EventStore instance = new EventStore(appContext);
    }

    public synchronized DCBean[] loadEvents() {
        DaoManager.context = appContext;
        List<DCBean> records = DaoManager.DaoHolder.instance.getDaoSession().loadAll(DCBean.class);
        DaoManager.context = appContext;
        DaoManager.DaoHolder.instance.release();
        return records.toArray(new DCBean[0]);
    }

    /**
     * The insert completes and the session is released before an upload task is queued, so that
     * task's loadEvents sees the new record.
     */
    public synchronized void saveEvent(DCBean request) {
        DaoManager.context = appContext;
        DaoManager.DaoHolder.instance.getDaoSession().insert(request);
        DaoManager.context = appContext;
        DaoManager.DaoHolder.instance.release();
        ThreadPoolManager.INSTANCE.execute(new EventUploadTask(RoleLogRequest.Holder.INSTANCE));
    }

    public synchronized void clearEvents() {
        DaoManager.context = appContext;
        DaoManager.DaoHolder.instance.getDaoSession().deleteAll(DCBean.class);
        DaoManager.context = appContext;
        DaoManager.DaoHolder.instance.release();
    }
}
