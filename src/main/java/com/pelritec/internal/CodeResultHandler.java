/*
 * Reduces a reply to a result that holds errno and, on failure, errmsg, and passes only that
 * result, without a bundle, to the callback.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeResultHandler extends HttpCallback {
    public final ResultCallback callback;
    public CodeResultHandler(ApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final ValidatedResponse response) {
        PelriTecResult result = new PelriTecResult();
        JSONObject json = CommonUtils.parseJsonObject(response.getBodyText());
        if (json == null) {
            // A body that does not parse as a JSON object gives code -990001 with no message.
            result.setCodeMsg(-990001);
        } else {
            int code;
            try {
                code = json.getInt("errno");
            } catch (JSONException e) {
                // A missing or non-integer errno becomes code 0.
                code = 0;
            }

            String msg = "";
            if (code == 1000) {
                try {
                    json.getJSONObject("data");
                } catch (JSONException e) {
                }
            } else {
                // The message is taken only when the code is not 1000.
                msg = CommonUtils.optStringValue(json, "errmsg");
            }

            result.setCodeMsg(code, msg);
        }

        // With a null callback, the result is dropped.
        if (callback != null) {
            callback.onResult(result);
        }

    }
}
