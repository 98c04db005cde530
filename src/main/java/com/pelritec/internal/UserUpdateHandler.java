/*
 * Parses a login-type reply, applies it to the current user, and passes the parsed result to the
 * callback.
 */
package com.pelritec.internal;

public class UserUpdateHandler extends HttpCallback {
    public final ApiClient api;
    public final ResultCallback callback;

    public UserUpdateHandler(ApiClient api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }
    @Override
    public void onResponse(final ValidatedResponse response) {
        JsonResultParser json = new JsonResultParser();
        json.parse(response.getBodyText());

        // The user is updated before the callback runs, so the callback already sees the new
        // state.
        SdkSettings.currentUser.update(json);

        if (callback != null) {
            callback.onResult(json.ret);
        }
    }
}
