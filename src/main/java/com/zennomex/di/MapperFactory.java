/*
 * Produces a RouteMapper by handing a RouteWithTrafficMapper from its provider to
 * AppModule.provideOrderRepository. The input is resolved again on every get().
 */
package com.zennomex.di;

import com.zennomex.driver.tracking.route.mapper.RouteMapper;
import com.zennomex.driver.tracking.route.mapper.RouteWithTrafficMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapperFactory implements Factory<RouteMapper> {
    private final AppModule module;
    private final Provider<RouteWithTrafficMapper> inputProvider;

    public MapperFactory(AppModule module, Provider<RouteWithTrafficMapper> inputProvider) {
        this.module = module;
        this.inputProvider = inputProvider;
    }

    public static MapperFactory create(AppModule module, Provider<RouteWithTrafficMapper> inputProvider) {
        return new MapperFactory(module, inputProvider);
    }

    /**
     * Static form for an already resolved RouteWithTrafficMapper; a null from
     * provideOrderRepository throws NullPointerException.
     */
    public static RouteMapper proxyProvideMapper(AppModule module, RouteWithTrafficMapper input) {
        return Preconditions.checkNotNull(module.provideOrderRepository(input), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RouteMapper get() {
        return proxyProvideMapper(this.module, this.inputProvider.get());
    }
}
