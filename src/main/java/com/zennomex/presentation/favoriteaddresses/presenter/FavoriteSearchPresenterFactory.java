/*
 * Wraps four providers and, on each get, draws one value from each to construct a new
 * FavoriteAddressesPresenterImpl. No import names that class, so it resolves to the one in this
 * factory's own package, not the list.presenter class of the same name.
 */
package com.zennomex.presentation.favoriteaddresses.presenter;

import com.zennomex.addresses.AddressRepository;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Produces FavoriteAddressesPresenterImpl. Its dependency list and order match
 * FavoriteListPresenterFactory.
 */
public final class FavoriteSearchPresenterFactory implements Factory<FavoriteAddressesPresenterImpl> {

    private final Provider<AddressRepository> addressRepositoryProvider;

    private final Provider<DeviceHelper> deviceHelperProvider;

    private final Provider<ResourceProvider> resourceUtilsProvider;

    private final Provider<CallbackRegistry> routerProvider;

    /**
     * Stores the providers unchanged; argument order must follow the positions the constructor
     * call at 290 reads them from.
     */
    public FavoriteSearchPresenterFactory(Provider<AddressRepository> provider, Provider<DeviceHelper> provider2, Provider<ResourceProvider> provider3, Provider<CallbackRegistry> provider4) {
        this.addressRepositoryProvider = provider;
        this.deviceHelperProvider = provider2;
        this.resourceUtilsProvider = provider3;
        this.routerProvider = provider4;
    }

    public static FavoriteSearchPresenterFactory create(Provider<AddressRepository> provider, Provider<DeviceHelper> provider2,
            Provider<ResourceProvider> provider3, Provider<CallbackRegistry> provider4) {
        return new FavoriteSearchPresenterFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public FavoriteAddressesPresenterImpl get() {
        // Nothing is cached: every call makes a new presenter from the values the providers return
        // at that moment, and a null provider throws here.
        return new FavoriteAddressesPresenterImpl(this.addressRepositoryProvider.get(), this.deviceHelperProvider.get(), this.resourceUtilsProvider.get(), this.routerProvider.get());
    }
}
