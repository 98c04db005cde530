/*
 * Parses an HTTP reply's JSON into a PelriTecResult carrying errno and errmsg, then delivers it to
 * the callback given at construction.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the response body into a PelriTecResult. Non-JSON-object bodies produce -990001.
 */
public class SimpleResultCallback extends HttpCallback {
    public final ResultCallback callback;

    /**
     * apiClient is ignored. callback may be null, and then the result is built but not delivered.
     */
    public SimpleResultCallback(ApiClient apiClient, ResultCallback callback) {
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
            // errno stays 0 when it is absent or not an integer. That 0 is not 1000, so errmsg
            // supplies the message.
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
