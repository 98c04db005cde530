/*
 * Adapts a raw SGHttpResponse for subclasses: response wraps it in a ResultResponse and passes
 * that to the abstract onComplete.
 */
package com.pelritec.game.interf;

import com.pelritec.internal.SGHttpResponse;
import com.pelritec.internal.ResultResponse;

public abstract class SGHttpRequestDelegate {
    public abstract void onComplete(ResultResponse resultResponse);

    public void response(SGHttpResponse res) {
        onComplete(new ResultResponse(res));
    }
}
