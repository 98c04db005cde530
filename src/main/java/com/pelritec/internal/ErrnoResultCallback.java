/*
 * Reads errno and errmsg from an HTTP reply into a new PelriTecResult and passes it to the
 * callback given at construction.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a PelriTecResult from errno and errmsg. An unparseable body gives code -990001.
 */
public class ErrnoResultCallback extends HttpCallback {
    public final ResultCallback callback;

    /**
     * apiClient is not kept. callback may be null, in which case the result is built and then
     * dropped.
     */
    public ErrnoResultCallback(ApiClient apiClient, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ValidatedResponse response) {
        PelriTecResult ret = new PelriTecResult();
        JSONObject jsonObj = CommonUtils.parseJsonObject(response.getBodyText());
        JSONObject jsonData = null;
        if (jsonObj == null) {
            ret.setCodeMsg(-990001);
        } else {
            // A missing or non-integer errno leaves status at 0, which is not 1000, so errmsg
            // becomes the message.
            int status = 0;
            try {
                status = jsonObj.getInt("errno");
            } catch (JSONException e) {
                // do nothing
            }
            String msg = "";
            if (status == 1000) {
                try {
                    jsonData = jsonObj.getJSONObject("data");
                } catch (JSONException e) {
                    // do nothing
                }
            } else {
                msg = CommonUtils.optStringValue(jsonObj, "errmsg");
            }
            ret.setCodeMsg(status, msg);
        }
        if (callback != null) {
            callback.onResult(ret);
        }
    }

}
