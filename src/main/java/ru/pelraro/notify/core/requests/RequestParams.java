/*
 * Mutable holder exposing one public string field with no accessors or validation.
 */
package ru.pelraro.notify.core.requests;

public class RequestParams {
    public String value;
}
