package ru.pelraro.notify.core.utils;

/**
 * Marks the types the SDK writes and reads as JSON with Gson (see {@link GsonParser}): push messages, request
 * bodies, responses and stored state.
 */
public interface Gsonable {
}
