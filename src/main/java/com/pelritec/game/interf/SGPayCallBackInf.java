/*
 * Callback receiving one SGResult for a payment.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGPayCallBackInf {
    void onPay(SGResult result);
}
