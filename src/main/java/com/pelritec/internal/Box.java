/*
 * An empty generic class with no fields or methods.
 */
package com.pelritec.internal;

public class Box<D> {
}
