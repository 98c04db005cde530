/*
 * Single-method callback receiving a status code and an untyped payload.
 */
package com.pelritec.sdk.interfaces;

/**
 * The SDK's result callback: 1/-1 init, 2 login, 3/-3 logout, 4/-4 pay, 5 operation done.
 */
public interface IPelriTecCallBack {
    void callBack(int code, Object data);
}
