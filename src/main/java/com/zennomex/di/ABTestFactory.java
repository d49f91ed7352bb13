/*
 * Supplies ABTest instances to the dependency graph by handing a Context and a ParamUpdater to
 * ABTestModule.provideABTest.
 */
package com.zennomex.di;

import android.content.Context;

import com.zennomex.abtesting.ABTest;
import com.zennomex.abtesting.ParamUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() resolves Context and then ParamUpdater before calling provideABTest. Nothing is
 * cached, so repeat calls reach the module again.
 */
public final class ABTestFactory implements Factory<ABTest> {
    private final ABTestModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ParamUpdater> updaterProvider;

    public ABTestFactory(ABTestModule module, Provider<Context> contextProvider, Provider<ParamUpdater> updaterProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.updaterProvider = updaterProvider;
    }

    /**
     * Does the same as the constructor and checks no argument, so a null provider fails only
     * later, when get() calls it.
     */
    public static ABTestFactory create(ABTestModule module, Provider<Context> contextProvider, Provider<ParamUpdater> updaterProvider) {
        return new ABTestFactory(module, contextProvider, updaterProvider);
    }

    /**
     * Static path for callers that already hold resolved values, so no providers are needed;
     * Preconditions.checkNotNull turns a null from provideABTest into a NullPointerException with
     * the quoted message, so a caller never receives null.
     */
    public static ABTest proxyProvideABTest(ABTestModule module, Context context, ParamUpdater updater) {
        return Preconditions.checkNotNull(module.provideABTest(context, updater), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ABTest get() {
        return proxyProvideABTest(this.module, this.contextProvider.get(), this.updaterProvider.get());
    }
}
