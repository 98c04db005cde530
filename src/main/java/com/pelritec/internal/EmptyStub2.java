/*
 * Class with no fields or methods, so it adds no behaviour.
 */
package com.pelritec.internal;

public class EmptyStub2 {
}
