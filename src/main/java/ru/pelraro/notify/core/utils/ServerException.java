/*
 * Checked exception with no message or fields; it signals failure by its type alone.
 */
package ru.pelraro.notify.core.utils;

public class ServerException extends Exception {}
