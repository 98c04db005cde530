package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

/**
 * 账号接口的结果回调，在请求线程上调用
 */
public abstract class ResultCallback {

    public abstract void onResult(PelriTecResult result, Bundle data);

    public void onResult(PelriTecResult result) {
        onResult(result, null);
    }
}
