/*
 * A Dagger Factory that hands out one shared factory object from create(), while every get() call
 * builds a new MainScreenCommandQueue with no arguments.
 */
package com.zennomex.presentation.main.controller;

import dagger.internal.Factory;

public final class MainScreenFactory implements Factory<MainScreenCommandQueue> {
    private static final MainScreenFactory INSTANCE = new MainScreenFactory();

    @Override
    public MainScreenCommandQueue get() {
        MainScreenCommandQueue instance = new MainScreenCommandQueue();
        return instance;
    }

    public static MainScreenFactory create() {
        return INSTANCE;
    }
}
