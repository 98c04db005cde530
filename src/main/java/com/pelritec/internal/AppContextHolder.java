/*
 * Holds the process-wide application context and a string-keyed map of Future tasks in a single
 * lazily created instance.
 */
package com.pelritec.internal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * 持有应用Context的单例
 */
public class AppContextHolder {

    /**
     * 应用Context
     */
    public Context context;

    /**
     * String-keyed Future map in a plain HashMap, with no synchronization of its own.
     */
    Map<String, Future> taskCache = new HashMap<>();

    private AppContextHolder() {}

    /**
     * 静态内部类单例模式, 类装载机制保证JVM中该类只有一个实例
     */
    public static class Holder {
        public static final AppContextHolder instance = new AppContextHolder();
    }
}
