/*
 * Checked exception with no message or fields; only its type distinguishes it.
 */
package com.zennomex.exception;

public class InformativeException extends Exception {
}
