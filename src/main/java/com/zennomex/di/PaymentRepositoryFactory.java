/*
 * Builds a LocalOrderStore from a PaymentTypeConverter, JsonConverter, ResourceProvider and
 * ErrorLogger. get() resolves them from providers in that order, and proxyProvidePaymentRepository
 * passes them to OrderModule.providePaymentDataParser, which can also be reached with ready
 * values.
 */
package com.zennomex.di;

import com.zennomex.converter.PaymentTypeConverter;
import com.zennomex.converter.base.JsonConverter;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.orderrequest.LocalOrderStore;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces LocalOrderStore via the static OrderModule.providePaymentDataParser, so no module
 * instance is held. Every get() resolves all four dependencies again.
 */
public final class PaymentRepositoryFactory implements Factory<LocalOrderStore> {
    private final Provider<PaymentTypeConverter> converterProvider;
    private final Provider<JsonConverter> baseConverterProvider;
    /**
     * Types decide the wiring: baseConverterProvider gives the JsonConverter and configProvider
     * the ResourceProvider.
     */
    private final Provider<ResourceProvider> configProvider;
    private final Provider<ErrorLogger> loggerProvider;

    public PaymentRepositoryFactory(Provider<PaymentTypeConverter> converterProvider, Provider<JsonConverter> baseConverterProvider, Provider<ResourceProvider> configProvider, Provider<ErrorLogger> loggerProvider) {
        this.converterProvider = converterProvider;
        this.baseConverterProvider = baseConverterProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Adds nothing to the constructor; no argument is checked for null here.
     */
    public static PaymentRepositoryFactory create(Provider<PaymentTypeConverter> converterProvider, Provider<JsonConverter> baseConverterProvider, Provider<ResourceProvider> configProvider, Provider<ErrorLogger> loggerProvider) {
        return new PaymentRepositoryFactory(converterProvider, baseConverterProvider, configProvider, loggerProvider);
    }

    public static LocalOrderStore proxyProvidePaymentRepository(PaymentTypeConverter converter, JsonConverter jsonConverter, ResourceProvider resourceProvider, ErrorLogger errorLogger) {
        // Argument order must match providePaymentDataParser: PaymentTypeConverter, JsonConverter,
        // ResourceProvider, ErrorLogger. A null result throws NullPointerException.
        return Preconditions.checkNotNull(OrderModule.providePaymentDataParser(converter, jsonConverter, resourceProvider, errorLogger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocalOrderStore get() {
        // Providers are asked in parameter order, so a throwing converter provider stops the rest
        // from being asked and no store is made.
        return proxyProvidePaymentRepository(this.converterProvider.get(), this.baseConverterProvider.get(), this.configProvider.get(), this.loggerProvider.get());
    }
}
