/*
 * Contract for a pay channel: pay receives the activity, order info, extra params and the callback
 * to report to.
 */
package com.pelritec.sdk.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecPayInfo;

/**
 * A pay channel, created by class name from the channel's name.
 */
public interface IPelriTecPayment {
    void pay(Activity activity, PelriTecPayInfo info, Bundle params, IPelriTecCallBack callBack);
}
