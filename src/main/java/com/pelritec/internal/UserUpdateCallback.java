/*
 * Parses the user update response, applies it to the current user with the flag true, then passes
 * the parsed result to the callback when one is given; the user is updated even without a
 * callback.
 */
package com.pelritec.internal;

public class UserUpdateCallback extends HttpCallback {

    public final ResultCallback callback;

    public UserUpdateCallback(ApiClient apiClient, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ValidatedResponse response) {
        JsonResultParser resultParser = new JsonResultParser();
        resultParser.parse(response.getBodyText());
        SdkSettings.currentUser.update(resultParser, true);
        if (callback != null) {
            callback.onResult(resultParser.ret);
        }
    }
}
