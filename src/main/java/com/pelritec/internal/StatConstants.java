/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelritec.internal;

public class StatConstants {
}
