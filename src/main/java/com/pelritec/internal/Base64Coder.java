/*
 * Holds a coder's output buffer and how many bytes are valid.
 */
package com.pelritec.internal;

public abstract class Base64Coder {
	public byte[] output;
	public int outputLength;
}
