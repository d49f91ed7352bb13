package com.zennomex.di;

import android.content.Context;

import com.zennomex.abtesting.ABTest;
import com.zennomex.abtesting.ParamUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() resolves Context and then ParamUpdater before calling createAbTest. Nothing is
 * cached, so repeat calls reach the module again.
 */
public final class ABTestFactory implements Factory<ABTest> {
    private final AbTestModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ParamUpdater> updaterProvider;

    public ABTestFactory(AbTestModule module, Provider<Context> contextProvider, Provider<ParamUpdater> updaterProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.updaterProvider = updaterProvider;
    }

    public static ABTestFactory create(AbTestModule module, Provider<Context> contextProvider, Provider<ParamUpdater> updaterProvider) {
        return new ABTestFactory(module, contextProvider, updaterProvider);
    }

    public static ABTest proxyProvideABTest(AbTestModule module, Context context, ParamUpdater updater) {
        // A null ABTest fails fast with NullPointerException instead of surfacing later at the
        // injection site.
        return Preconditions.checkNotNull(module.createAbTest(context, updater), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ABTest get() {
        return proxyProvideABTest(this.module, this.contextProvider.get(), this.updaterProvider.get());
    }
}
