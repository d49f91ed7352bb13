/*
 * One shared factory is reached through getInstance(), yet each get() builds a new ColorParser
 * with no arguments.
 */
package com.zennomex.util;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<ColorParser> {
    private static final SingletonFactory INSTANCE = new SingletonFactory();

    public static SingletonFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ColorParser get() {
        return new ColorParser();
    }
}
