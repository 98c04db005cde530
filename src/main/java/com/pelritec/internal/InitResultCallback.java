/*
 * Receives the platform-info reply together with the platform's original init result, and moves
 * the handling to the main thread, where InitResultTask updates the proxy.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.model.SGResult;

public class InitResultCallback extends SGCommonResult {
    public final GameProxy proxy;
    public final SGResult result;

    public InitResultCallback(GameProxy proxy, SGResult result) {
        this.proxy = proxy;
        this.result = result;
    }

    @Override
    public void onComplete(SGResult result, Bundle bundle) {
        // A new main-looper Handler is made for each reply, so the reply may arrive on any thread.
        new Handler(Looper.getMainLooper()).post(new InitResultTask(this, result, bundle));
    }
}
