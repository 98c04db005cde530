/*
 * Receives the result of the user-limit request made by PelriTecMainActivity.getInitInfo(int). It
 * carries the activity, the loading dialog and the target page type on to a ResultHandler, which
 * runs on the UI thread.
 */
package com.pelritec.sdk.view.activity;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.internal.LoadingDialog;
import com.pelritec.internal.ResultCallback;

public class InitInfoCallback extends ResultCallback {
    public final PelriTecMainActivity activity;
    public final LoadingDialog dialog;
    public final int type;

    public InitInfoCallback(PelriTecMainActivity activity, LoadingDialog dialog, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onResult(final PelriTecResult result, Bundle data) {
        activity.runOnUiThread(new ResultHandler(this, result));
    }
}
