package com.pelritec.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 统计模块：设备和用户信息、活动页面计数，以及待上报的错误事件
 */
public class Analytics {
    public static Analytics instance;
    public final Context context;
    public final Executor executor = new Executor();
    public final List<CrashReport2> pending = new ArrayList<CrashReport2>();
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

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context.getApplicationContext());
        }
        return instance;
    }

    public DeviceInfo3 getDeviceInfo(Context context) {
        return DeviceIdentityManager.getInstance(context).readIdentity();
    }

    /**
     * 游戏设置过自定义用户号时返回它，否则为 null
     */
    public UserInfo getUserInfo(Context context) {
        String uid = AgentSettings.getCustomUid(context);
        if (CommonUtils2.isEmpty(uid)) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.id = uid;
        return userInfo;
    }

    public synchronized void send(CrashReport2 report, Object callback, boolean cached, boolean immediately) {
        pending.add(report);
        if (immediately) {
            AgentCore.flush(context);
        }
    }

    public void endPage(String pageName, Object properties, String pageTag, boolean immediately) {
        AgentCore.logger.debug("end page " + pageName + " " + pageTag);
    }
}
