/*
 * Dagger Factory for EmptyResult objects that exposes one shared provider instance; both get and
 * the static createEmptyResult return a fresh EmptyResult on every call.
 */
package ru.pelraro.notify.core.utils;

import dagger.internal.Factory;

public final class EmptyResultProvider implements Factory<EmptyResult> {

    private static final EmptyResultProvider instance = new EmptyResultProvider();

    public static EmptyResultProvider getInstance() {
        return instance;
    }

    public static EmptyResult createEmptyResult() {
        return new EmptyResult();
    }

    @Override
    public final EmptyResult get() {
        return createEmptyResult();
    }
}
