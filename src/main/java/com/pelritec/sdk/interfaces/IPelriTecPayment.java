package com.pelritec.sdk.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecPayInfo;

/**
 * 支付渠道，按渠道名用类名创建
 */
public interface IPelriTecPayment {
    void pay(Activity activity, PelriTecPayInfo info, Bundle params, IPelriTecCallBack callBack);
}
