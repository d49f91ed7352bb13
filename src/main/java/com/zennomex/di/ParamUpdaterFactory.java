/*
 * Supplies ParamUpdater, the type ABTestFactory needs, by handing an ApiRepository to
 * ABTestModule.provideParamUpdater.
 */
package com.zennomex.di;

import com.zennomex.abtesting.ParamUpdater;
import com.zennomex.data.network.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() passes a freshly resolved ApiRepository to provideParamUpdater. This class keeps no
 * ParamUpdater.
 */
public final class ParamUpdaterFactory implements Factory<ParamUpdater> {
    private final ABTestModule module;
    /**
     * Despite its name, this provider yields the ApiRepository passed to the module.
     */
    private final Provider<ApiRepository> paramsProvider;

    public ParamUpdaterFactory(ABTestModule module, Provider<ApiRepository> paramsProvider) {
        this.module = module;
        this.paramsProvider = paramsProvider;
    }

    public static ParamUpdaterFactory create(ABTestModule module, Provider<ApiRepository> paramsProvider) {
        return new ParamUpdaterFactory(module, paramsProvider);
    }

    public static ParamUpdater proxyProvideParamUpdater(ABTestModule module, ApiRepository apiRepository) {
        // Static form for a resolved ApiRepository; a null ParamUpdater from the module throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideParamUpdater(apiRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ParamUpdater get() {
        return proxyProvideParamUpdater(this.module, this.paramsProvider.get());
    }
}
