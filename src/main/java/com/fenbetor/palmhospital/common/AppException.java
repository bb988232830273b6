/*
 * Logs any uncaught exception with its thread name, then passes it to the handler that was the
 * default when this instance was created.
 */
package com.fenbetor.palmhospital.common;

/**
 * 全局未捕获异常处理：记录日志后交给系统原有的处理器
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppException";

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppException() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static Thread.UncaughtExceptionHandler getAppExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Returning the installed instance stops a new one from capturing it as the previous
        // handler, which would log each exception twice.
        if (current instanceof AppException) {
            return current;
        }
        return new AppException();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        android.util.Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
