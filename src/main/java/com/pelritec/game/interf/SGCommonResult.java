/*
 * Result callback for SDK calls; the one-argument onComplete forwards with a null bundle.
 */
package com.pelritec.game.interf;

import android.os.Bundle;

import com.pelritec.game.model.SGResult;

public abstract class SGCommonResult {
    public abstract void onComplete(SGResult result, Bundle bundle);

    public void onComplete(SGResult result) {
        onComplete(result, null);
    }
}
