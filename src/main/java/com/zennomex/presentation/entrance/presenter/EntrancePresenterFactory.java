package com.zennomex.presentation.entrance.presenter;

import com.zennomex.util.ResourceUtils;

import d.b.c_2;
import f.a.a_2;

public final class EntrancePresenterFactory implements c_2<EntrancePresenterImpl> {

    private final a_2<ResourceUtils> resourceUtilsProvider;

    public EntrancePresenterFactory(a_2<ResourceUtils> provider) {
        this.resourceUtilsProvider = provider;
    }

    public static EntrancePresenterFactory create(a_2<ResourceUtils> provider) {
        return new EntrancePresenterFactory(provider);
    }

    /**
     * Builds a new EntrancePresenterImpl on every call, reading ResourceUtils from the stored
     * provider at that moment.
     */
    @Override
    public EntrancePresenterImpl get() {
        return new EntrancePresenterImpl(this.resourceUtilsProvider.get());
    }
}
