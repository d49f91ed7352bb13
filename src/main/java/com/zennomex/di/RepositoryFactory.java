/*
 * Produces a DriverInfoMapper by passing a DriverInfoLogger from its provider to
 * AppModule.provideServerErrorMapper. The logger is resolved again on every get().
 */
package com.zennomex.di;

import com.zennomex.mapping.DriverInfoMapper;
import com.zennomex.logger.DriverInfoLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<DriverInfoMapper> {
    private final AppModule module;
    private final Provider<DriverInfoLogger> loggerProvider;

    public RepositoryFactory(AppModule module, Provider<DriverInfoLogger> loggerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
    }

    public static RepositoryFactory create(AppModule module, Provider<DriverInfoLogger> loggerProvider) {
        return new RepositoryFactory(module, loggerProvider);
    }

    /**
     * Static form for a ready DriverInfoLogger; Preconditions.checkNotNull throws
     * NullPointerException if the module returns null.
     */
    public static DriverInfoMapper proxyProvideRepository(AppModule module, DriverInfoLogger logger) {
        return Preconditions.checkNotNull(module.provideServerErrorMapper(logger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DriverInfoMapper get() {
        return proxyProvideRepository(this.module, this.loggerProvider.get());
    }
}
