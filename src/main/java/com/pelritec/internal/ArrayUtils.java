/*
 * Static helpers for sorted primitive arrays: picking a backing array size, and binary search over
 * the first size elements that returns either the found index or the bitwise complement of the
 * insertion point.
 */
package com.pelritec.internal;

public class ArrayUtils {

    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns the smallest value of the form 2^i - 12, with i from 4 upward, that is at least
     * size. For example, 20 gives 20 (32 - 12) and 21 gives 52 (64 - 12).
     */
    public static int idealArraySize(int size) {
        for (int i = 4; i < 32; i++) {
            if (size <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }

        return size;
    }

    public static int binarySearchLong(long[] lArr, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even when lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final long midVal = lArr[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        // ~lo is negative and encodes where the value would be inserted. Searching 5 in {1, 3, 7}
        // ends with lo = 2 and returns -3.
        return ~lo;  // value not present
    }

    public static int binarySearchInt(int[] iArr, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = iArr[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    /**
     * Null-safe equality: two nulls are equal, and a is never dereferenced when null.
     */
    public static boolean objectEquals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }
}
