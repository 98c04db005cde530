package com.pelritec.internal;

/**
 * 统计模块捕获到崩溃时的错误记录
 */
public interface ErrorLogger {
    void logError(Throwable t);
}
