/*
 * Converts android.util.Base64 flags into encode-time settings. Padding is on unless NO_PADDING is
 * set, and lines are wrapped unless NO_WRAP is set. Line ends are CRLF only when CRLF is set, and
 * the URL-safe alphabet is used only when URL_SAFE is set. tail carries up to two input bytes
 * between calls, and tailLen says how many of them are in use.
 */
package com.pelritec.internal;

import android.util.Base64;

/**
 * Base642's encoding state: padding, line-break settings, the alphabet, and the bytes left over
 * from the last call.
 */
public class Base64Encoder extends Base64Coder {
    public final byte[] tail = new byte[2];
    public int tailLen;
    public int count;
    public final boolean addPadding;
    public final boolean createLines;
    public final boolean crlf;
    public final byte[] alphabet;

    public Base64Encoder(int flags, byte[] output) {
        this.output = output;
        addPadding = (flags & Base64.NO_PADDING) == 0;
        createLines = (flags & Base64.NO_WRAP) == 0;
        crlf = (flags & Base64.CRLF) != 0;
        alphabet = ((flags & Base64.URL_SAFE) == 0
                ? "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                : "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").getBytes();
        // count starts at 19 when lines are created and at -1 when NO_WRAP is set.
        count = createLines ? 19 : -1;
    }
}
