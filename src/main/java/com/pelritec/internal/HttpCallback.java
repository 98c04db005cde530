package com.pelritec.internal;

/**
 * HttpUtil 请求的回调，在请求线程上调用
 */
public abstract class HttpCallback {

    public abstract void onResponse(ValidatedResponse response);
}
