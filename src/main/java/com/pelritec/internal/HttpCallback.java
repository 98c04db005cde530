/*
 * Subclasses implement onResponse to consume a ValidatedResponse.
 */
package com.pelritec.internal;

/**
 * The callback of an HttpUtil request, called on the request's thread.
 */
public abstract class HttpCallback {

    public abstract void onResponse(ValidatedResponse response);
}
