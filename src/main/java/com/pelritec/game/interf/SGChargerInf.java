/*
 * Declares the payment contract: build channel pay parameters from a PayParam, and start fixed or
 * unfixed payments with a Context.
 */
package com.pelritec.game.interf;

import android.content.Context;

import com.pelritec.internal.PayParam;

public interface SGChargerInf {
    String getChannelPayParams(PayParam payParam);

    void payFixed(Context context, PayParam payParam);

    void payUnFixed(Context context, PayParam payParam);
}
