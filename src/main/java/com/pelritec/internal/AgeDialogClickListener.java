/*
 * Handles the "go" button of the underage-purchase dialog that ApproveCheckTask shows, and reuses
 * the proxy and context of the pending pay request.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pelritec.sdk.PelriTecConstant;

public class AgeDialogClickListener implements DialogInterface.OnClickListener {
    public final ApproveCheckTask checkTask;

    public AgeDialogClickListener(ApproveCheckTask task) {
        this.checkTask = task;
    }

    /**
     * Sends the current user's token to the identify URL. RealNameCallback handles the reply
     * for this proxy and activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayFixedLoginCallback callback = this.checkTask.loginCallback;
        GameProxy proxy = callback.proxy;
        // The pay request's context must be an Activity, because this cast fails for any other
        // context.
        Activity activity = (Activity) callback.context;
        Bundle bundle = new Bundle();
        // This is the token that GameProxy.payFixed loaded from preferences before it started the
        // login check.
        bundle.putString("token", SdkSettings.currentUser.getToken());

        new NetworkClient().post(PelriTecConstant.getIdentifyUrl, bundle, new RealNameCallback(proxy, activity));
    }
}
