package com.zennomex.presentation.fiscalreceipt.presenter;

import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds FiscalReceiptPresenterImpl2. The router comes first and resources second, the reverse of
 * the favorite-address factories.
 */
public final class FiscalReceiptPresenterFactory implements Factory<FiscalReceiptPresenterImpl2> {

    private final Provider<CallbackRegistry> routerProvider;

    private final Provider<ResourceProvider> resourceUtilsProvider;

    public FiscalReceiptPresenterFactory(Provider<CallbackRegistry> provider, Provider<ResourceProvider> provider2) {
        this.routerProvider = provider;
        this.resourceUtilsProvider = provider2;
    }

    public static FiscalReceiptPresenterFactory create(Provider<CallbackRegistry> provider, Provider<ResourceProvider> provider2) {
        return new FiscalReceiptPresenterFactory(provider, provider2);
    }

    /**
     * Each call yields a new presenter instance.
     */
    @Override
    public FiscalReceiptPresenterImpl2 get() {
        return new FiscalReceiptPresenterImpl2(this.routerProvider.get(), this.resourceUtilsProvider.get());
    }
}
