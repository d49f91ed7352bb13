/*
 * Produces an AddressMapper by giving an ErrorLogger and a JsonConverter to
 * AppModule.provideAddressMapper. Both providers are asked again on each get(), logger first.
 */
package com.zennomex.di;

import com.zennomex.converter.base.JsonConverter;
import com.zennomex.mapping.AddressMapper;
import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ValidatorFactory implements Factory<AddressMapper> {
    private final AppModule module;
    private final Provider<ErrorLogger> loggerProvider;
    private final Provider<JsonConverter> converterProvider;

    public ValidatorFactory(AppModule module, Provider<ErrorLogger> loggerProvider, Provider<JsonConverter> converterProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.converterProvider = converterProvider;
    }

    public static ValidatorFactory create(AppModule module, Provider<ErrorLogger> loggerProvider, Provider<JsonConverter> converterProvider) {
        return new ValidatorFactory(module, loggerProvider, converterProvider);
    }

    /**
     * Argument order follows provideAddressMapper: logger, then converter.
     * Preconditions.checkNotNull turns a null mapper into a NullPointerException.
     */
    public static AddressMapper proxyProvideValidator(AppModule module, ErrorLogger errorLogger, JsonConverter converter) {
        return Preconditions.checkNotNull(module.provideAddressMapper(errorLogger, converter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AddressMapper get() {
        // If the logger provider throws, the converter provider is never asked.
        return proxyProvideValidator(this.module, this.loggerProvider.get(), this.converterProvider.get());
    }
}
