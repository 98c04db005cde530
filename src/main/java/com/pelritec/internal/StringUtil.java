/*
 * Small static helpers: concat, newBuilder and join build text with StringBuilder, and the
 * EditText helpers read trimmed field text.
 */
package com.pelritec.internal;

import android.widget.EditText;

/**
 * Helpers for joining strings and reading input fields.
 */
public class StringUtil {

    public static String concat(StringBuilder builder, String first, String second) {
        // Appends to the caller's builder, so the builder keeps the joined text and repeated calls
        // accumulate.
        return builder.append(first).append(second).toString();
    }

    public static String concat(String text, int number) {
        return text + number;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Appends the parts in order to the given builder and returns the joined text.
     */
    public static String join(StringBuilder builder, String... parts) {
        // With no parts, the builder's current text is returned unchanged.
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String getText(EditText editText) {
        // Trimmed, so a field holding only spaces counts as empty in isEmpty.
        return editText.getText().toString().trim();
    }

    public static boolean isEmpty(EditText editText) {
        return getText(editText).length() == 0;
    }
}
