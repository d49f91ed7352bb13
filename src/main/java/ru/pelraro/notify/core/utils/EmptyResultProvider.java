package ru.pelraro.notify.core.utils;

public final class EmptyResultProvider implements d.b.c_2<EmptyResult> {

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
