/*
 * Supplies a ContextStore by passing an Android Context to NetworkModule.provideContextStore.
 * get() pulls the Context from its provider on each call, and the static method checks that the
 * module did not return null.
 */
package com.zennomex.di;

import android.content.Context;

import com.zennomex.network.ContextStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextServiceFactory2 implements Factory<ContextStore> {
    private final Provider<Context> contextProvider;
    private final NetworkModule module;

    public ContextServiceFactory2(NetworkModule networkModule, Provider<Context> contextProvider) {
        this.module = networkModule;
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory2 create(NetworkModule networkModule, Provider<Context> contextProvider) {
        return new ContextServiceFactory2(networkModule, contextProvider);
    }

    /**
     * Usable without a factory instance. The module does the construction, and a null result
     * throws NullPointerException.
     */
    public static ContextStore provideContextService(NetworkModule networkModule, Context context) {
        ContextStore provideContextStore = networkModule.provideContextStore(context);
        Preconditions.checkNotNull(provideContextStore, "Cannot return null from a non-@Nullable @Provides method");
        return provideContextStore;
    }

    @Override // javax.inject.Provider
    public ContextStore get() {
        // The Context provider is queried on every call, so each ContextStore is built from
        // whatever Context that provider supplies at the time.
        return provideContextService(this.module, this.contextProvider.get());
    }
}
