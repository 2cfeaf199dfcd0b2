/*
 * Uncaught-exception handler base that gives subclasses the first chance at a crash and otherwise
 * hands it to the handler that was installed before. Subclasses implement handlerException and may
 * use dateFormat for timestamps.
 */
package com.rensaro.baschi.exception;

import java.text.SimpleDateFormat;

/**
 * 未捕获异常处理基类
 */
public abstract class BaseExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Gives subclasses timestamps in the form year-month-day, then 24-hour hours:minutes:seconds.
     */
    protected final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Read during construction, before this instance can be installed as the default, so it holds
     * the earlier handler and not this one.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A true result from the subclass ends handling here; with false and no earlier handler,
        // nothing further runs.
        if (!handlerException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    public abstract boolean handlerException(Throwable ex);
}
