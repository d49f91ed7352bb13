/*
 * Turns a DriverMapper from its provider into a DriverDataMapper by calling
 * AppModule.provideOrderDataSource. A new DriverMapper is requested on every get().
 */
package com.zennomex.di;

import com.zennomex.driver.tracking.route.mapper.DriverDataMapper;
import com.zennomex.driver.tracking.route.mapper.DriverMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigMapperFactory implements Factory<DriverDataMapper> {
    private final AppModule module;
    private final Provider<DriverMapper> inputProvider;

    public ConfigMapperFactory(AppModule module, Provider<DriverMapper> inputProvider) {
        this.module = module;
        this.inputProvider = inputProvider;
    }

    public static ConfigMapperFactory create(AppModule module, Provider<DriverMapper> inputProvider) {
        return new ConfigMapperFactory(module, inputProvider);
    }

    public static DriverDataMapper proxyProvideConfigMapper(AppModule module, DriverMapper input) {
        // Static entry for an already resolved DriverMapper; Preconditions.checkNotNull makes a
        // null from provideOrderDataSource throw NullPointerException.
        return Preconditions.checkNotNull(module.provideOrderDataSource(input), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DriverDataMapper get() {
        return proxyProvideConfigMapper(this.module, this.inputProvider.get());
    }
}
