/*
 * Abstract callback taking a result and an optional Bundle; the one-argument form forwards with
 * null data.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

/**
 * The result callback of the account API, called on the request's thread.
 */
public abstract class ResultCallback {

    public abstract void onResult(PelriTecResult result, Bundle data);

    public void onResult(PelriTecResult result) {
        onResult(result, null);
    }
}
