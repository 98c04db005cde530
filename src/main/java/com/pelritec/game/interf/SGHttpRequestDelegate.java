package com.pelritec.game.interf;

import com.pelritec.internal.HttpResponse2;
import com.pelritec.internal.ResultResponse;

public abstract class SGHttpRequestDelegate {
    public abstract void onComplete(ResultResponse resultResponse);

    /**
     * Wraps the raw response, so subclasses only ever handle a ResultResponse.
     */
    public void response(HttpResponse2 res) {
        onComplete(new ResultResponse(res));
    }
}
