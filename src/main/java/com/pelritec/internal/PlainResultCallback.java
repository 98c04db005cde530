/*
 * Builds a PelriTecResult from an HTTP reply's errno and errmsg and passes it to the stored
 * ResultCallback.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a JSON response onto a PelriTecResult. A body that is not a JSON object sets -990001.
 */
public class PlainResultCallback extends HttpCallback {
    public final ResultCallback callback;

    /**
     * apiClient is not kept. A null callback means the result is computed and discarded.
     */
    public PlainResultCallback(ApiClient apiClient, ResultCallback callback) {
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
            // status stays 0 when errno is missing or not an integer, because the JSONException is
            // swallowed. Since 0 is not 1000, errmsg is used as the message.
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
