package ru.pelraro.notify.core.utils;

/**
 * What ErrorReporter hands its listener for a logged error: the log message, with the original throwable as
 * the cause.
 */
public class SmartException extends Exception {

    public SmartException(String message, Throwable cause) {
        super(message, cause);
    }
}
