/*
 * Applies a platform-info reply on the main thread. A success unlocks login and reports to the
 * game's init callback. A failure retries the query through RetryInitTask or, in the end, reports
 * the failure.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResultTask implements Runnable {
    public final InitResultCallback callback;
    public final SGResult result;
    public final Bundle bundle;

    public InitResultTask(InitResultCallback callback, SGResult result, Bundle bundle) {
        this.callback = callback;
        this.result = result;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        String msg;
        if (this.result.isOK()) {
            this.callback.proxy.platform = this.bundle.getString("platform");
            this.callback.proxy.initialized = true;

            msg = this.bundle.getString("server");
            // A non-empty server value replaces the result with code 1000 and a JSON message; for
            // example, server "s1" gives {"server":"s1"}. Without it, the platform's original init
            // result is passed on.
            if (!TextUtils.isEmpty(msg)) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("server", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.callback.proxy.initCallBack.onComplete(SGResult.withCodeMsg(1000, obj.toString()));
            } else {
                this.callback.proxy.initCallBack.onComplete(this.callback.result);
            }
        } else {
            // retry up to three times, 3 seconds apart
            this.callback.proxy.initRetryCount++;
            // Trace: the first failure sets the count to 1 and retries, the second sets it to 2
            // and retries, and the third sets it to 3, resets it and reports, for three queries in
            // total.
            if (this.callback.proxy.initRetryCount < 3) {
                this.callback.proxy.mainHandler.postDelayed(new RetryInitTask(this), 3000L);
            } else {
                this.callback.proxy.initRetryCount = 0;
                this.callback.proxy.initCallBack.onComplete(this.result);
            }
        }
    }
}
