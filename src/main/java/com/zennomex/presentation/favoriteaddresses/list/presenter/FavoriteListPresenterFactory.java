/*
 * Holds four providers and builds a new FavoriteAddressesPresenterImpl from them on every get
 * call. The values go in the order repository, device helper, resources, router. create is a
 * static wrapper with the same argument order.
 */
package com.zennomex.presentation.favoriteaddresses.list.presenter;

import com.zennomex.addresses.AddressRepository;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FavoriteListPresenterFactory implements Factory<FavoriteAddressesPresenterImpl> {

    private final Provider<AddressRepository> addressRepositoryProvider;

    private final Provider<DeviceHelper> deviceHelperProvider;

    private final Provider<ResourceProvider> resourceUtilsProvider;

    private final Provider<CallbackRegistry> routerProvider;

    /**
     * Providers are kept as passed and nothing is resolved here, so a null provider shows up only
     * when get runs.
     */
    public FavoriteListPresenterFactory(Provider<AddressRepository> provider, Provider<DeviceHelper> provider2, Provider<ResourceProvider> provider3, Provider<CallbackRegistry> provider4) {
        this.addressRepositoryProvider = provider;
        this.deviceHelperProvider = provider2;
        this.resourceUtilsProvider = provider3;
        this.routerProvider = provider4;
    }

    public static FavoriteListPresenterFactory create(Provider<AddressRepository> provider, Provider<DeviceHelper> provider2,
            Provider<ResourceProvider> provider3, Provider<CallbackRegistry> provider4) {
        return new FavoriteListPresenterFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public FavoriteAddressesPresenterImpl get() {
        // Each call yields a separate presenter, fed whatever the four providers return at that
        // moment.
        return new FavoriteAddressesPresenterImpl(this.addressRepositoryProvider.get(), this.deviceHelperProvider.get(), this.resourceUtilsProvider.get(), this.routerProvider.get());
    }
}
