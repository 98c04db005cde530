/*
 * Abstract callback: subclasses must implement onComplete taking an EmptyStub2, while the overload
 * with an SGResult and a Bundle is optional and does nothing unless overridden.
 */
package com.pelritec.game.interf;

import android.os.Bundle;

import com.pelritec.game.model.SGResult;
import com.pelritec.internal.EmptyStub2;

public abstract class SGCommonResultWithDataJson {
    public abstract void onComplete(EmptyStub2 emptyStub2);

    public void onComplete(SGResult result, Bundle bundle) {
    }
}
