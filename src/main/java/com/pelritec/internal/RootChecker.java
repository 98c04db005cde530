/*
 * Reports the device as rooted as soon as any listed su path exists; it returns false only when
 * none exist.
 */
package com.pelritec.internal;

import java.io.File;

/**
 * Whether the device is rooted: su is in a system folder.
 */
public class RootChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
