/*
 * Parses the limits response and writes the limits only on success. The callback is told the
 * result either way.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecUserLimit;

/**
 * The user name and password length limits: on success, data's uname and password limits go to
 * the current user.
 */
public class ApiResponseHandler extends HttpCallback {
    public final ResultCallback callback;

    public ApiResponseHandler(ApiClient apiClient, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ValidatedResponse response) {
        JsonResultParser json = new JsonResultParser().parse(response.getBodyText());
        if (json.ret.isOK()) {
            PelriTecUserLimit userLimit = SdkSettings.currentUser.getUserLimit();
            userLimit.setNameLimit(json.getStringOr("uname", null, ""));
            userLimit.setPwdLimit(json.getStringOr("password", null, ""));
        }
        // The callback is optional and receives the parsed result whether or not it was OK.
        if (callback != null) {
            callback.onResult(json.ret);
        }
    }
}
