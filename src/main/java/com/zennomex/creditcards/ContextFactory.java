package com.zennomex.creditcards;

import android.content.Context;

import com.zennomex.auth.ClientInfoStore;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.GooglePayRequests;
import com.zennomex.util.PaymentInfoFactory;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a GooglePayPaymentInfoLoader on every get(). Nothing is cached here, so two calls give
 * two loaders.
 */
public final class ContextFactory implements c_2<GooglePayPaymentInfoLoader> {
    private final a_2<ClientInfoStore> clientInfoStore;
    private final a_2<CreditCardRepository> creditCardRepository;
    private final a_2<GooglePayRequests> googlePayRequests;
    private final a_2<ErrorLogger> errorLogger;
    private final a_2<PaymentInfoFactory> paymentInfoFactory;
    private final a_2<Context> context;

    public ContextFactory(a_2<ClientInfoStore> clientInfoStore, a_2<CreditCardRepository> creditCardRepository, a_2<GooglePayRequests> googlePayRequests, a_2<ErrorLogger> errorLogger, a_2<PaymentInfoFactory> paymentInfoFactory, a_2<Context> context) {
        this.clientInfoStore = clientInfoStore;
        this.creditCardRepository = creditCardRepository;
        this.googlePayRequests = googlePayRequests;
        this.errorLogger = errorLogger;
        this.paymentInfoFactory = paymentInfoFactory;
        this.context = context;
    }

    @Override
    public GooglePayPaymentInfoLoader get() {
        // Argument order is fixed by the loader's constructor: client info, card repository,
        // Google Pay requests, error logger and payment info factory, with the Android Context
        // last.
        return new GooglePayPaymentInfoLoader(this.clientInfoStore.get(), this.creditCardRepository.get(), this.googlePayRequests.get(), this.errorLogger.get(), this.paymentInfoFactory.get(), this.context.get());
    }

    /**
     * Static counterpart of the constructor, with the same parameter order.
     */
    public static ContextFactory create(a_2<ClientInfoStore> clientInfoStore, a_2<CreditCardRepository> creditCardRepository, a_2<GooglePayRequests> googlePayRequests, a_2<ErrorLogger> errorLogger, a_2<PaymentInfoFactory> paymentInfoFactory, a_2<Context> context) {
        return new ContextFactory(clientInfoStore, creditCardRepository, googlePayRequests, errorLogger, paymentInfoFactory, context);
    }
}
