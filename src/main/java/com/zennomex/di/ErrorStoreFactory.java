/*
 * Supplies a CouponMapper by passing an ErrorLogger to AppModule.provideCouponMapper. get()
 * fetches the logger from its provider each time, and the static method refuses a null result.
 */
package com.zennomex.di;

import com.zennomex.mapping.CouponMapper;
import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorStoreFactory implements Factory<CouponMapper> {
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final AppModule module;

    public ErrorStoreFactory(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider) {
        this.module = appModule;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    public static ErrorStoreFactory create(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider) {
        return new ErrorStoreFactory(appModule, errorLoggerProvider);
    }

    /**
     * Can be called directly with an existing ErrorLogger. The module builds the mapper, and this
     * method only checks it.
     */
    public static CouponMapper provideErrorStore(AppModule appModule, ErrorLogger errorLogger) {
        CouponMapper provideCouponMapper = appModule.provideCouponMapper(errorLogger);
        // A null from the module throws NullPointerException here with this message.
        Preconditions.checkNotNull(provideCouponMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideCouponMapper;
    }

    @Override // javax.inject.Provider
    public CouponMapper get() {
        // Runs the whole chain again on every call: the provider lookup, then the module call.
        return provideErrorStore(this.module, this.errorLoggerProvider.get());
    }
}
