package com.zennomex.presentation.entrance.presenter;

import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EntrancePresenterFactory implements Factory<EntrancePresenterImpl> {

    private final Provider<ResourceProvider> resourceUtilsProvider;

    public EntrancePresenterFactory(Provider<ResourceProvider> provider) {
        this.resourceUtilsProvider = provider;
    }

    public static EntrancePresenterFactory create(Provider<ResourceProvider> provider) {
        return new EntrancePresenterFactory(provider);
    }

    /**
     * Builds a new EntrancePresenterImpl on every call, reading ResourceProvider from the stored
     * provider at that moment.
     */
    @Override
    public EntrancePresenterImpl get() {
        return new EntrancePresenterImpl(this.resourceUtilsProvider.get());
    }
}
