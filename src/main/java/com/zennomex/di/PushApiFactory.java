/*
 * Supplies an ApiResponseChecker by passing a ResourceProvider to
 * NetworkModule.provideResourceSource. get() pulls the ResourceProvider from its provider on each
 * call, and the static method refuses a null result.
 */
package com.zennomex.di;

import com.zennomex.data.network.ApiResponseChecker;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushApiFactory implements Factory<ApiResponseChecker> {
    /**
     * Provider of the ResourceProvider argument. It is not called until get().
     */
    private final Provider<ResourceProvider> clientConfigProvider;
    private final NetworkModule module;

    public PushApiFactory(NetworkModule networkModule, Provider<ResourceProvider> clientConfigProvider) {
        this.module = networkModule;
        this.clientConfigProvider = clientConfigProvider;
    }

    public static PushApiFactory create(NetworkModule networkModule, Provider<ResourceProvider> clientConfigProvider) {
        return new PushApiFactory(networkModule, clientConfigProvider);
    }

    /**
     * Static form for callers that already hold a ResourceProvider. It returns the module's object
     * unchanged.
     */
    public static ApiResponseChecker providePushApi(NetworkModule networkModule, ResourceProvider resourceProvider) {
        ApiResponseChecker provideResourceSource = networkModule.provideResourceSource(resourceProvider);
        // Throws NullPointerException with this message when the module returns null.
        Preconditions.checkNotNull(provideResourceSource, "Cannot return null from a non-@Nullable @Provides method");
        return provideResourceSource;
    }

    @Override // javax.inject.Provider
    public ApiResponseChecker get() {
        // Both the provider and the module run on every call.
        return providePushApi(this.module, this.clientConfigProvider.get());
    }
}
