/*
 * Handles a login reply. It builds a PelriTecResult from errno and errmsg, stores the token from
 * the data object on the current user, and then passes the result to the callback.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback extends HttpCallback {
    public final ResultCallback callback;

    /**
     * apiClient is not stored. callback may be null.
     */
    public LoginCallback(ApiClient apiClient, ResultCallback callback) {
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
        // The token is written on every reply, even a failed one. It is the empty string when the
        // body is not a JSON object, errno is not 1000, data is absent or data has no token.
        String token = "";
        if (jsonData != null) {
            String value = null;
            try {
                value = jsonData.getString("token");
            } catch (JSONException e) {
                // do nothing
            }
            if (value != null) {
                token = value;
            }
        }
        // Set before the callback, so onResult already sees the new token on
        // SdkSettings.currentUser.
        SdkSettings.currentUser.setvToken(token);
        if (callback != null) {
            callback.onResult(ret);
        }
    }

}
