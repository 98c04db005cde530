/*
 * Parses the reply body with ResponseParser and, only when the reply code is 1000, reads the
 * "indentify" and "underage" data fields and raises global SdkSettings flags.
 */
package com.pelritec.internal;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGHttpRequestDelegate;

public class AntiAddictionCallback extends SGHttpRequestDelegate {

    public AntiAddictionCallback(SGGameProxy proxy) {
    }

    @Override
    public void onComplete(ResultResponse result) {
        ResponseParser parser = new ResponseParser();
        parser.parse(result.getBodyString());
        if (parser.isSuccess()) {
            String indentify = parser.getDataString("indentify");
            String underage = parser.getDataString("underage");
            // Each flag is only ever set to true here, never cleared; a missing field reads as an
            // empty string and changes nothing.
            if ("true".equals(indentify)) {
                SdkSettings.testMode = true;
            }
            if ("true".equals(underage)) {
                SdkSettings.loginInProgress = true;
            }
        }
    }
}
