/*
 * Sends all stored events in one POST and leaves their deletion to LogUploadCallback.
 * RoleLogRequest.debugMode serves as an in-flight flag: run skips while it is set, sets it once
 * there is something to send, and the callback clears it after the response.
 */
package com.pelritec.internal;

import android.content.Context;
import android.os.Bundle;

import com.pelritec.game.model.SGVar;

import org.json.JSONArray;

/**
 * 上报本地缓存的事件日志
 */

@SuppressWarnings("ALL")
public class EventUploadTask implements Runnable {

    public final RoleLogRequest dataCenter;

    public EventUploadTask(RoleLogRequest dataCenter) {
        this.dataCenter = dataCenter;
    }

    @Override
    public void run() {
        RoleLogRequest dataCenter = this.dataCenter;
        Context appContext = dataCenter.context;
        if (appContext == null) {
            throw new RuntimeException(
                    "MEDBDataCenter has not been inited,Context is null");
        }

        if (dataCenter.debugMode) {
            return;
        }
        DCBean[] queuedEvents = EventStore.getInstance(appContext)
                .loadEvents();
        // With nothing stored the flag is left untouched, so a later save can still start an
        // upload.
        if (queuedEvents == null || queuedEvents.length == 0) {
            return;
        }
        dataCenter.debugMode = true;

        JSONArray sendArray = new JSONArray();
        for (DCBean event : queuedEvents) {

            sendArray.put(event.info);

        }
        Bundle params = new Bundle();
        params.putString("data", sendArray.toString());
        /**
         *数据网络提交
         */
        NetworkClient client = new NetworkClient();
        // SGVar.location equal to exactly "cn" picks the first host; anything else, including
        // null, picks the second.
        String logUrl = "cn".equals(SGVar.location) ? "http://g.gamelog.example/log/log"
                : "http://intl.g.gamelog.example/log/log";
        client.post(logUrl, params, new
                LogUploadCallback(dataCenter, queuedEvents));
    }
}
