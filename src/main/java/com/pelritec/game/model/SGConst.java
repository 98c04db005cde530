/*
 * Holds the SDK version string as one compile-time constant.
 */
package com.pelritec.game.model;

public class SGConst {
    public static final String SDK_VERSIOND = "2.1.2";
}
