package com.zennomex.presentation.favoriteaddresses.list.presenter;

import com.zennomex.addresses.AddressRepository;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

public final class FavoriteListPresenterFactory implements c_2<FavoriteAddressesPresenterImpl> {

    private final a_2<AddressRepository> addressRepositoryProvider;

    private final a_2<DeviceHelper> deviceHelperProvider;

    private final a_2<ResourceUtils> resourceUtilsProvider;

    private final a_2<CallbackRegistry> routerProvider;

    /**
     * Parameter order is repository, device helper, resources, router. It differs from
     * AddFavoriteAddressPresenterFactory, so match by type when wiring.
     */
    public FavoriteListPresenterFactory(a_2<AddressRepository> provider, a_2<DeviceHelper> provider2, a_2<ResourceUtils> provider3, a_2<CallbackRegistry> provider4) {
        this.addressRepositoryProvider = provider;
        this.deviceHelperProvider = provider2;
        this.resourceUtilsProvider = provider3;
        this.routerProvider = provider4;
    }

    public static FavoriteListPresenterFactory create(a_2<AddressRepository> provider, a_2<DeviceHelper> provider2,
            a_2<ResourceUtils> provider3, a_2<CallbackRegistry> provider4) {
        return new FavoriteListPresenterFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Returns a new FavoriteAddressesPresenterImpl per call, taking each dependency from its
     * provider at that moment.
     */
    @Override
    public FavoriteAddressesPresenterImpl get() {
        return new FavoriteAddressesPresenterImpl(this.addressRepositoryProvider.get(), this.deviceHelperProvider.get(), this.resourceUtilsProvider.get(), this.routerProvider.get());
    }
}
