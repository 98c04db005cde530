/*
 * Result callback with an empty onResult, so passing it drops any result.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

public final class IgnoreResultCallback extends ResultCallback {

    @Override
    public void onResult(PelriTecResult result, Bundle resultData) {

    }
}
