package com.pelritec.internal;

/**
 * 页面的开始和结束
 */
public interface LifecycleCallback {
    void onStart();

    void onStop();
}
