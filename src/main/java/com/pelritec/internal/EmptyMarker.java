/*
 * A final class with no members, so it cannot be subclassed.
 */
package com.pelritec.internal;

public final class EmptyMarker {
}
