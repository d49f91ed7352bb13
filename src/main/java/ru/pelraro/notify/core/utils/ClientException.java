/*
 * Checked exception built from a message plus an ErrorCode value; getMessage returns the message
 * given.
 */
package ru.pelraro.notify.core.utils;

public class ClientException extends Exception {

    public enum ErrorCode {
        DEFAULT,
        CANCELLED,
        REJECTED_BY_POLICY,
        REJECTED_BY_INTERCEPTOR_ERROR,
        NO_INTERNET_PERMISSION
    }

    public ClientException(String message, ErrorCode errorCode) {
        super(message);
    }
}
