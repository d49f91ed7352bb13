/*
 * Checked exception that carries only a caller-supplied detail message.
 */
package com.zennomex.exception;

public class InconsistentServerDataException extends Exception {
    public InconsistentServerDataException(String detailMessage) {
        super(detailMessage);
    }
}
