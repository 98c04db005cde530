/*
 * Parses the reply body as JSON and derives one result code and message from its errno and errmsg
 * fields.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a pay response into a PelriTecResult and passes it to the callback, if one is set.
 */
public class PayResponseHandler extends HttpCallback {
    public final ResultCallback callback;

    public PayResponseHandler(ApiClient apiClient, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ValidatedResponse response) {
        PelriTecResult result = new PelriTecResult();
        JSONObject json = CommonUtils.parseJsonObject(response.getBodyText());
        if (json == null) {
            // An unparseable or non-object body yields code -990001, and no fields are read.
            result.setCodeMsg(-990001);
        } else {
            int errno = 0;
            try {
                // If errno is absent or not an integer it falls back to 0, and the result then
                // reports code 0 with the errmsg text.
                errno = json.getInt("errno");
            } catch (JSONException e) {
                errno = 0;
            }

            String msg;
            // errno 1000 is the one case with an empty message; any other value, for example 2001,
            // carries errmsg along.
            if (errno == 1000) {
                try {
                    json.getJSONObject("data");
                } catch (JSONException e) {
                }
                msg = "";
            } else {
                msg = CommonUtils.optStringValue(json, "errmsg");
            }

            result.setCodeMsg(errno, msg);
        }

        // With no callback set, the built result is simply dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
