/*
 * Supplies EnumStringConverterFactory from AppModule.provideConverterBase, which takes no
 * dependencies, so only the module is kept.
 */
package com.zennomex.di;

import com.zennomex.converter.base.EnumStringConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseConverterFactory implements Factory<EnumStringConverterFactory> {

    private final AppModule module;

    public BaseConverterFactory(AppModule module) {
        this.module = module;
    }

    public static BaseConverterFactory create(AppModule module) {
        return new BaseConverterFactory(module);
    }

    public static EnumStringConverterFactory proxyProvideBaseConverter(AppModule module) {
        // Every call asks the module again, and a null result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideConverterBase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EnumStringConverterFactory get() {
        return proxyProvideBaseConverter(this.module);
    }
}
