/*
 * Passes platform and server values from a successful reply to the caller's callback with code
 * 1000. A failed parse or a missing platform sends code -990000 with no data, so every delivered
 * Bundle holds "platform".
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGResult;

public class PlatformServerDelegate extends SGHttpRequestDelegate {
    public final SGCommonResult callback;

    public PlatformServerDelegate(PayOrderSubmitter payOrderSubmitter, SGCommonResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onComplete(ResultResponse response) {
        ResponseParser parser = new ResponseParser();
        parser.parse(response.getBodyString());
        if (parser.isSuccess()) {
            String platform = parser.getDataString("platform");
            String server = parser.getDataString("server");
            // Only the platform is required; a missing server does not fail the reply.
            if (TextUtils.isEmpty(platform)) {
                callback.onComplete(SGResult.withCode(-990000));
            } else {
                Bundle data = new Bundle();
                data.putString("platform", platform);
                // The server key is added only when it has a value, so callers should check for it
                // before reading.
                if (!TextUtils.isEmpty(server)) {
                    data.putString("server", server);
                }
                callback.onComplete(SGResult.withCode(1000), data);
            }
        } else {
            callback.onComplete(SGResult.withCode(-990000));
        }
    }
}
