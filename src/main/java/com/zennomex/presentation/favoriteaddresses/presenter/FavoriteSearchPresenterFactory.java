package com.zennomex.presentation.favoriteaddresses.presenter;

import com.zennomex.addresses.AddressRepository;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

/**
 * Produces SelectAddressesPresenterImpl despite its name. Its dependency list and order match
 * FavoriteListPresenterFactory.
 */
public final class FavoriteSearchPresenterFactory implements c_2<SelectAddressesPresenterImpl> {

    private final a_2<AddressRepository> addressRepositoryProvider;

    private final a_2<DeviceHelper> deviceHelperProvider;

    private final a_2<ResourceUtils> resourceUtilsProvider;

    private final a_2<CallbackRegistry> routerProvider;

    public FavoriteSearchPresenterFactory(a_2<AddressRepository> provider, a_2<DeviceHelper> provider2, a_2<ResourceUtils> provider3, a_2<CallbackRegistry> provider4) {
        this.addressRepositoryProvider = provider;
        this.deviceHelperProvider = provider2;
        this.resourceUtilsProvider = provider3;
        this.routerProvider = provider4;
    }

    public static FavoriteSearchPresenterFactory create(a_2<AddressRepository> provider, a_2<DeviceHelper> provider2,
            a_2<ResourceUtils> provider3, a_2<CallbackRegistry> provider4) {
        return new FavoriteSearchPresenterFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Builds a new presenter per call, with dependencies read from the providers in constructor
     * order.
     */
    @Override
    public SelectAddressesPresenterImpl get() {
        return new SelectAddressesPresenterImpl(this.addressRepositoryProvider.get(), this.deviceHelperProvider.get(), this.resourceUtilsProvider.get(), this.routerProvider.get());
    }
}
