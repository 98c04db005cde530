/*
 * Receives the init-config result that GameProxy.onCreate requested, and passes it, with the proxy
 * and activity, to UpdateResultTask on the main thread.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelritec.game.interf.SGUpdateCallBackInf;
import com.pelritec.game.model.UpdateInfo;

public class UpdateCheckCallback implements SGUpdateCallBackInf {
    public final GameProxy proxy;
    public final Activity activity;

    public UpdateCheckCallback(GameProxy proxy, Activity activity) {
        this.proxy = proxy;
        this.activity = activity;
    }

    @Override
    public void onResult(UpdateInfo info) {
        // Posting to the main looper lets UpdateResultTask build dialogs whatever thread this
        // method runs on.
        new Handler(Looper.getMainLooper()).post(new UpdateResultTask(this, info));
    }
}
