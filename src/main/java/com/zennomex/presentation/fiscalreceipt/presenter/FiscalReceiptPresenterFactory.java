/*
 * Keeps two providers and, on every get, builds a new FiscalReceiptPresenterImpl from their
 * current values. create only forwards to the constructor with the same argument order.
 */
package com.zennomex.presentation.fiscalreceipt.presenter;

import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds FiscalReceiptPresenterImpl. The router comes first and resources second, the reverse of
 * the favorite-address factories.
 */
public final class FiscalReceiptPresenterFactory implements Factory<FiscalReceiptPresenterImpl> {

    private final Provider<CallbackRegistry> routerProvider;

    private final Provider<ResourceProvider> resourceUtilsProvider;

    public FiscalReceiptPresenterFactory(Provider<CallbackRegistry> provider, Provider<ResourceProvider> provider2) {
        this.routerProvider = provider;
        this.resourceUtilsProvider = provider2;
    }

    public static FiscalReceiptPresenterFactory create(Provider<CallbackRegistry> provider, Provider<ResourceProvider> provider2) {
        return new FiscalReceiptPresenterFactory(provider, provider2);
    }

    @Override
    public FiscalReceiptPresenterImpl get() {
        // Each call reads both providers afresh and returns a separate presenter; nothing is
        // cached, and a null provider throws here rather than at construction.
        return new FiscalReceiptPresenterImpl(this.routerProvider.get(), this.resourceUtilsProvider.get());
    }
}
