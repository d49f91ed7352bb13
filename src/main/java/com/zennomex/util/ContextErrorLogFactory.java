/*
 * Builds a new DeviceHelper on every get() from whatever Context and ErrorLogger its two providers
 * return at that moment; nothing is cached, so repeated calls give distinct helpers, and create()
 * only forwards to the constructor.
 */
package com.zennomex.util;

import android.content.Context;

import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextErrorLogFactory implements Factory<DeviceHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;

    public ContextErrorLogFactory(Provider<Context> provider, Provider<ErrorLogger> provider2) {
        this.contextProvider = provider;
        this.errorLoggerProvider = provider2;
    }

    public static ContextErrorLogFactory create(Provider<Context> provider, Provider<ErrorLogger> provider2) {
        return new ContextErrorLogFactory(provider, provider2);
    }

    @Override
    public DeviceHelper get() {
        return new DeviceHelper(this.contextProvider.get(), this.errorLoggerProvider.get());
    }
}
