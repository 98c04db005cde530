/*
 * Stand-in for the MSA OAID SDK's native loader (device-id SDK, not rebuilt): there is no
 * native part here, so there is nothing to load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
