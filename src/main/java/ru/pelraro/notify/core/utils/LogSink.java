/*
 * Log output contract with one method per level; only error also takes a Throwable.
 */
package ru.pelraro.notify.core.utils;

public interface LogSink {
    void error(String tag, String message, Throwable throwable);
    void debug(String tag, String message);
    void info(String tag, String message);
    void verbose(String tag, String message);
}
