/*
 * Passes the "isOk" value of a successful reply to the caller's callback in a Bundle under that
 * same key with code 1000. A failed parse or an empty value sends code -990000 with no data
 * instead.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGResult;

public class IsOkDelegate extends SGHttpRequestDelegate {
    public final SGCommonResult callback;

    public IsOkDelegate(PayOrderSubmitter payOrderSubmitter, SGCommonResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onComplete(ResultResponse response) {
        ResponseParser parser = new ResponseParser();
        parser.parse(response.getBodyString());
        if (parser.isSuccess()) {
            String isOk = parser.getDataString("isOk");
            // An empty or null value is treated like a failed reply, so callers never get a Bundle
            // without "isOk".
            if (TextUtils.isEmpty(isOk)) {
                callback.onComplete(SGResult.withCode(-990000));
            } else {
                Bundle data = new Bundle();
                data.putString("isOk", isOk);
                callback.onComplete(SGResult.withCode(1000), data);
            }
        } else {
            callback.onComplete(SGResult.withCode(-990000));
        }
    }
}
