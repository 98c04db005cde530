/*
 * Converts an HTTP reply into a PelriTecResult using errno and errmsg from the body and passes it
 * to the given ResultCallback, skipping the call when that callback is null.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResultCallback extends HttpCallback {
    public final ResultCallback callback;

    /**
     * apiClient is not stored; only callback is kept.
     */
    public StatusResultCallback(ApiClient apiClient, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ValidatedResponse response) {
        PelriTecResult ret = new PelriTecResult();
        JSONObject jsonObj = CommonUtils.parseJsonObject(response.getBodyText());
        JSONObject jsonData = null;
        // When parsing gives null, only the code -990001 is set, with no message.
        if (jsonObj == null) {
            ret.setCodeMsg(-990001);
        } else {
            // status stays 0 when errno is missing or not an integer. Because 0 is not 1000,
            // errmsg becomes the message.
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
