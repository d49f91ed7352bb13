/*
 * Supplies a WsOrderResponseParser built by AppModule.provideJsonConverterWrapper from a
 * JsonConverter. get() takes the JsonConverter from its provider each time it runs, and a null
 * from the module is rejected.
 */
package com.zennomex.di;

import com.zennomex.converter.WsOrderResponseParser;
import com.zennomex.converter.base.JsonConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConverterFactory implements Factory<WsOrderResponseParser> {
    /**
     * Source of the JsonConverter passed to the module. It is not called until get().
     */
    private final Provider<JsonConverter> converterBaseProvider;
    private final AppModule module;

    public ConverterFactory(AppModule appModule, Provider<JsonConverter> converterBaseProvider) {
        this.module = appModule;
        this.converterBaseProvider = converterBaseProvider;
    }

    public static ConverterFactory create(AppModule appModule, Provider<JsonConverter> converterBaseProvider) {
        return new ConverterFactory(appModule, converterBaseProvider);
    }

    /**
     * Static path for callers that already have a JsonConverter. It returns exactly what the
     * module built.
     */
    public static WsOrderResponseParser provideConverter(AppModule appModule, JsonConverter jsonConverter) {
        WsOrderResponseParser provideJsonConverterWrapper = appModule.provideJsonConverterWrapper(jsonConverter);
        // Turns a null return into a NullPointerException with this message, instead of handing
        // null on to the injector.
        Preconditions.checkNotNull(provideJsonConverterWrapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideJsonConverterWrapper;
    }

    @Override // javax.inject.Provider
    public WsOrderResponseParser get() {
        return provideConverter(this.module, this.converterBaseProvider.get());
    }
}
