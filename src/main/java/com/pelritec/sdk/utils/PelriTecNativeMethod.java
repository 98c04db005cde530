/*
 * Loads the native library PelriTec when the class initializes and exposes two native string
 * getters from it.
 */
package com.pelritec.sdk.utils;

public class PelriTecNativeMethod {

    static {
        System.loadLibrary("PelriTec");
    }

    public static native String setPayBaseUrl();

    public static native String setUserBaseUrl();

}
