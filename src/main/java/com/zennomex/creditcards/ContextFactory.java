/*
 * Builds GooglePayPaymentInfoLoader instances for Dagger. It holds six providers, and each call to
 * get takes one value from every provider and passes them to the loader's constructor. create is a
 * static shortcut for the constructor, and the class keeps no state besides the providers.
 */
package com.zennomex.creditcards;

import android.content.Context;

import com.zennomex.auth.ClientInfoStore;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.GooglePayRequests;
import com.zennomex.util.PaymentInfoFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<GooglePayPaymentInfoLoader> {
    private final Provider<ClientInfoStore> clientInfoStore;
    private final Provider<CreditCardRepository> creditCardRepository;
    private final Provider<GooglePayRequests> googlePayRequests;
    private final Provider<ErrorLogger> errorLogger;
    private final Provider<PaymentInfoFactory> paymentInfoFactory;
    private final Provider<Context> context;

    /**
     * Only stores the providers without calling them, so no dependency is resolved until get runs.
     */
    public ContextFactory(Provider<ClientInfoStore> clientInfoStore, Provider<CreditCardRepository> creditCardRepository, Provider<GooglePayRequests> googlePayRequests, Provider<ErrorLogger> errorLogger, Provider<PaymentInfoFactory> paymentInfoFactory, Provider<Context> context) {
        this.clientInfoStore = clientInfoStore;
        this.creditCardRepository = creditCardRepository;
        this.googlePayRequests = googlePayRequests;
        this.errorLogger = errorLogger;
        this.paymentInfoFactory = paymentInfoFactory;
        this.context = context;
    }

    @Override
    public GooglePayPaymentInfoLoader get() {
        // Creates a new loader on every call. Java evaluates the six arguments left to right, so
        // the providers are asked in field order, and an exception from one leaves the later ones
        // uncalled. Whether loaders share a dependency depends on what each Provider returns.
        return new GooglePayPaymentInfoLoader(this.clientInfoStore.get(), this.creditCardRepository.get(), this.googlePayRequests.get(), this.errorLogger.get(), this.paymentInfoFactory.get(), this.context.get());
    }

    public static ContextFactory create(Provider<ClientInfoStore> clientInfoStore, Provider<CreditCardRepository> creditCardRepository, Provider<GooglePayRequests> googlePayRequests, Provider<ErrorLogger> errorLogger, Provider<PaymentInfoFactory> paymentInfoFactory, Provider<Context> context) {
        return new ContextFactory(clientInfoStore, creditCardRepository, googlePayRequests, errorLogger, paymentInfoFactory, context);
    }
}
