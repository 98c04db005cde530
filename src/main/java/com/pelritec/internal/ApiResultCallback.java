/*
 * Turns an HTTP reply into a PelriTecResult and hands it to a ResultCallback. The code and message
 * come from errno and errmsg in the body's JSON object.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON response into a PelriTecResult. A body that is not a JSON object gives code -990001.
 */
public class ApiResultCallback extends HttpCallback {
    public final ResultCallback callback;

    /**
     * apiClient is not stored. A null callback is allowed, and onResponse then builds the result
     * but delivers it nowhere.
     */
    public ApiResultCallback(ApiClient apiClient, ResultCallback callback) {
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
            // errno stays 0 when it is absent or not an integer, since the JSONException is
            // swallowed. Because 0 is not 1000, errmsg is then read as the message.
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
