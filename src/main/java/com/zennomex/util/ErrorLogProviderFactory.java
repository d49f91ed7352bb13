/*
 * Builds a new DeeplinkParser on every get() from the ResourceProvider, ErrorLogger and Context
 * its providers return at that moment; nothing is cached between calls.
 */
package com.zennomex.util;

import android.content.Context;

import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorLogProviderFactory implements Factory<DeeplinkParser> {
    private final Provider<Context> contextProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final Provider<ResourceProvider> resourceProviderProvider;

    /**
     * The parameters come as resource provider, error logger, context, the same order in which
     * get() passes their values to DeeplinkParser, not the order the fields are declared in.
     */
    public ErrorLogProviderFactory(Provider<ResourceProvider> provider, Provider<ErrorLogger> provider2, Provider<Context> provider3) {
        this.resourceProviderProvider = provider;
        this.errorLoggerProvider = provider2;
        this.contextProvider = provider3;
    }

    public static ErrorLogProviderFactory create(Provider<ResourceProvider> provider, Provider<ErrorLogger> provider2, Provider<Context> provider3) {
        return new ErrorLogProviderFactory(provider, provider2, provider3);
    }

    @Override
    public DeeplinkParser get() {
        return new DeeplinkParser(this.resourceProviderProvider.get(),
                this.errorLoggerProvider.get(),
                this.contextProvider.get());
    }
}
