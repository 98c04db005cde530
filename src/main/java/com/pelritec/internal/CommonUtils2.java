/*
 * Static helpers for string checks, hashing, timestamps and view sizing; no method keeps state
 * between calls.
 */
package com.pelritec.internal;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.Comparator;
import java.util.Locale;

public class CommonUtils2 {

    public static String emptyString = "";

    /**
     * Orders keys case-insensitively and breaks ties case-sensitively, so distinct keys never
     * compare equal: "a" vs "B" is negative, and "A" sorts before "a" because 'A' is 65 and 'a' is
     * 97.
     */
    public static Comparator<String> keyComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            int x = String.CASE_INSENSITIVE_ORDER.compare(lhs, rhs);
            if(x != 0) {
                return x;
            } else {
                x = lhs.compareTo(rhs);
            }

            return x;
        }
    };

    public static String emptyValue = "";

    public static String currentTimeSeconds() {
        // Integer division drops the leftover milliseconds, so 1999 ms gives "1".
        long timestamp = System.currentTimeMillis() / 1000;

        return Long.valueOf(timestamp).toString();
    }

    public static String md5(String v) {
        StringBuilder sb = new StringBuilder(32);

        try {
            byte[] tmp = MessageDigest.getInstance("MD5").digest(v.getBytes("utf-8"));
            for (byte b : tmp) {
                // OR-ing in 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
                // pair: byte 0x0A becomes 0x10A, then "10A", then "0A".
                sb.append(Integer.toHexString(0xFF & b | 0x100).toUpperCase(Locale.ENGLISH).substring(
                        1, 3));
            }
        } catch (Exception e) {
            // Any exception, including one from a null v, yields null instead of a hash.
            return null;
        }

        return sb.toString().toLowerCase(Locale.ENGLISH);
    }

    public static boolean isEmpty(String v) {
        // Only null or the empty string count as empty; " " does not.
        return (null == v || v.equalsIgnoreCase(""));
    }

    public static int getTextHeight(TextView text) {
        // The top of the line after the last one equals the height of all text lines; getLayout is
        // null until the view is laid out, so call this afterwards.
        int contentH = text.getLayout().getLineTop(text.getLineCount());
        int eh = contentH + text.getCompoundPaddingTop() + text.getCompoundPaddingBottom();

        return eh;
    }

    /**
     * 扩大view的点击区域
     */
    public static void expandClickArea(final View view, final int top, final int bottom,
                                       final int left, final int right) {
        // The view must be attached to a parent View; posting defers the work until after layout,
        // when getHitRect returns real bounds.
        final View viewParent = (View) view.getParent();
        viewParent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                // Each argument widens its side in pixels: a hit rect of (10,10,50,50) with 5 on
                // every side becomes (5,5,55,55).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                final TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                // A parent holds a single TouchDelegate, so a later call for a sibling in the same
                // parent replaces this one.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
