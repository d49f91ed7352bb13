package com.zennomex.util;

import android.content.Context;

import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new SberbankAuthHelper on every get(), built from the Context and ErrorLogger its providers
 * currently return. Nothing is cached between calls.
 */
public final class ContextErrorLogFactoryB implements Factory<SberbankAuthHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;

    public ContextErrorLogFactoryB(Provider<Context> provider, Provider<ErrorLogger> provider2) {
        this.contextProvider = provider;
        this.errorLoggerProvider = provider2;
    }

    public static ContextErrorLogFactoryB create(Provider<Context> provider, Provider<ErrorLogger> provider2) {
        return new ContextErrorLogFactoryB(provider, provider2);
    }

    @Override
    public SberbankAuthHelper get() {
        return new SberbankAuthHelper(this.contextProvider.get(), this.errorLoggerProvider.get());
    }
}
