package com.zennomex.presentation.fiscalreceipt.presenter;

import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

/**
 * Builds FiscalReceiptPresenterImpl2. The router comes first and resources second, the reverse of
 * the favorite-address factories.
 */
public final class FiscalReceiptPresenterFactory implements c_2<FiscalReceiptPresenterImpl2> {

    private final a_2<CallbackRegistry> routerProvider;

    private final a_2<ResourceUtils> resourceUtilsProvider;

    public FiscalReceiptPresenterFactory(a_2<CallbackRegistry> provider, a_2<ResourceUtils> provider2) {
        this.routerProvider = provider;
        this.resourceUtilsProvider = provider2;
    }

    public static FiscalReceiptPresenterFactory create(a_2<CallbackRegistry> provider, a_2<ResourceUtils> provider2) {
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
