/*
 * Stand-in for the NowPay plugin's result receiver (billing plugin, not rebuilt).
 */
package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams responseParams);
}
