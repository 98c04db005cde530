/*
 * A lazily created singleton holding the stat agent's state: the pending error list, the
 * active-page counter that AgentCore changes, and a wrapper around the shared ThreadPoolManager
 * pool. send appends under the instance lock and can flush through AgentCore at once. endPage only
 * logs.
 */
package com.pelritec.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The stat agent: device and user information, the count of active pages, and the error events
 * waiting to be reported.
 */
public class Analytics {
    public static Analytics instance;
    public final Context context;
    public final Executor executor = new Executor();
    public final List<ErrorEvent> pending = new ArrayList<ErrorEvent>();
    public int activityCount;

    public static class Executor {
        public final ExecutorService pool = ThreadPoolManager.INSTANCE.executor;
    }

    public static class UserInfo {
        public String id;
    }

    private Analytics(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two first calls cannot build two instances. The first caller's
     * application context is kept, and later context arguments are ignored.
     */
    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context.getApplicationContext());
        }
        return instance;
    }

    public DeviceIdentity getDeviceInfo(Context context) {
        return DeviceIdentityManager.getInstance(context).readIdentity();
    }

    /**
     * The custom user id when the game has set one, otherwise null.
     */
    public UserInfo getUserInfo(Context context) {
        String uid = AgentSettings.getCustomUid(context);
        // An empty or missing custom uid gives null, so callers must handle having no user.
        if (CommonUtils2.isEmpty(uid)) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.id = uid;
        return userInfo;
    }

    /**
     * With immediately false, the event waits in pending until the next flush. Java monitors are
     * reentrant, so flush can take this lock again while send holds it.
     */
    public synchronized void send(ErrorEvent report, Object callback, boolean cached, boolean immediately) {
        pending.add(report);
        if (immediately) {
            AgentCore.flush(context);
        }
    }

    public void endPage(String pageName, Object properties, String pageTag, boolean immediately) {
        AgentCore.logger.debug("end page " + pageName + " " + pageTag);
    }
}
