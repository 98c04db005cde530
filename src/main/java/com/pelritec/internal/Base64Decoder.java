/*
 * Holds the decode-time state for Base642 and builds two 256-entry lookup tables once, when the
 * class loads. The constructor picks the standard or URL-safe table from the android.util.Base64
 * flags. state and value are public so that the decoding loop can update them in place.
 */
package com.pelritec.internal;

import android.util.Base64;

import java.util.Arrays;

/**
 * Base642's decoding state: the bits read, the current state and the alphabet (-1 an invalid
 * character, -2 '=').
 */
public class Base64Decoder extends Base64Coder {
    private static final int[] DECODE = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
    private static final int[] DECODE_WEBSAFE = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");

    public int state;
    public int value;
    public final int[] alphabet;

    public Base64Decoder(int flags, byte[] output) {
        this.output = output;
        alphabet = (flags & Base64.URL_SAFE) == 0 ? DECODE : DECODE_WEBSAFE;
    }

    private static int[] table(String chars) {
        int[] table = new int[256];
        Arrays.fill(table, -1);
        for (int i = 0; i < chars.length(); i++) {
            // Each character's code is the index, so for example 'A' maps to 0 and '/' to 63.
            // Every other slot keeps -1.
            table[chars.charAt(i)] = i;
        }
        table['='] = -2;
        return table;
    }
}
