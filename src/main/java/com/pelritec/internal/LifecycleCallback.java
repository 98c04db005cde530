/*
 * A two-method listener that is notified on start and stop.
 */
package com.pelritec.internal;

public interface LifecycleCallback {
    void onStart();

    void onStop();
}
