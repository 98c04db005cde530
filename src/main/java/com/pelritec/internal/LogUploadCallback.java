/*
 * Finishes an event upload. A response that ResponseParser reports as a success deletes all stored
 * events, and the in-flight flag on RoleLogRequest is cleared either way so the next
 * EventUploadTask can send.
 */
package com.pelritec.internal;

import com.pelritec.game.interf.SGHttpRequestDelegate;

@SuppressWarnings("ALL")
public class LogUploadCallback extends SGHttpRequestDelegate {

    public final RoleLogRequest dataCenter;
    public final DCBean[] records;

    public LogUploadCallback(RoleLogRequest center,DCBean[] recordings) {
        this.dataCenter = center;
        this.records = recordings;
    }

    @Override
    public void onComplete(ResultResponse resultResponse) {
        ResponseParser parser = new ResponseParser();
        parser.parse(resultResponse.getBodyString());
        if (parser.isSuccess()) {
            EventStore.getInstance(dataCenter.context).clearEvents();
        }
        dataCenter.debugMode = false;
    }
}
