/*
 * Supplies a RouteWithTrafficMapper by passing a StepMapper to
 * AppModule.provideOrderStatusRepository. get() pulls the StepMapper from its provider on each
 * call, and the static method refuses a null result.
 */
package com.zennomex.di;

import com.zennomex.driver.tracking.route.mapper.RouteWithTrafficMapper;
import com.zennomex.driver.tracking.route.mapper.StepMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecondaryStoreFactory implements Factory<RouteWithTrafficMapper> {
    private final AppModule module;
    /**
     * Source of the StepMapper argument. It is queried only inside get(), so any failure to create
     * the StepMapper shows up there.
     */
    private final Provider<StepMapper> primaryStoreProvider;

    public SecondaryStoreFactory(AppModule appModule, Provider<StepMapper> primaryStoreProvider) {
        this.module = appModule;
        this.primaryStoreProvider = primaryStoreProvider;
    }

    public static SecondaryStoreFactory create(AppModule appModule, Provider<StepMapper> primaryStoreProvider) {
        return new SecondaryStoreFactory(appModule, primaryStoreProvider);
    }

    /**
     * Static form for callers that already hold a StepMapper. It returns the module's mapper
     * unchanged.
     */
    public static RouteWithTrafficMapper provideSecondaryStore(AppModule appModule, StepMapper stepMapper) {
        RouteWithTrafficMapper provideOrderStatusRepository = appModule.provideOrderStatusRepository(stepMapper);
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(provideOrderStatusRepository, "Cannot return null from a non-@Nullable @Provides method");
        return provideOrderStatusRepository;
    }

    @Override // javax.inject.Provider
    public RouteWithTrafficMapper get() {
        // The StepMapper is fetched before the module runs, and both steps repeat on every call.
        return provideSecondaryStore(this.module, this.primaryStoreProvider.get());
    }
}
