/*
 * A single-method sink that lets callers report a Throwable without depending on a concrete
 * logger.
 */
package com.pelritec.internal;

public interface ErrorLogger {
    void logError(Throwable t);
}
