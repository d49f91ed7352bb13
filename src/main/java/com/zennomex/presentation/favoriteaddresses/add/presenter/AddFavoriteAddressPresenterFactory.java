package com.zennomex.presentation.favoriteaddresses.add.presenter;

import com.zennomex.domain.order.OrderService;
import com.zennomex.addresses.AddressRepository;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

public final class AddFavoriteAddressPresenterFactory implements c_2<AddFavoriteAddressPresenterImpl> {

    private final a_2<AddressRepository> addressRepositoryProvider;

    private final a_2<OrderService> orderServiceProvider;

    private final a_2<CallbackRegistry> routerProvider;

    private final a_2<DeviceHelper> deviceHelperProvider;

    private final a_2<ResourceUtils> resourceUtilsProvider;

    /**
     * Arguments go in the same order as the presenter's constructor parameters: addresses, order
     * service, router, device helper, resources.
     */
    public AddFavoriteAddressPresenterFactory(a_2<AddressRepository> provider, a_2<OrderService> provider2, a_2<CallbackRegistry> provider3, a_2<DeviceHelper> provider4, a_2<ResourceUtils> provider5) {
        this.addressRepositoryProvider = provider;
        this.orderServiceProvider = provider2;
        this.routerProvider = provider3;
        this.deviceHelperProvider = provider4;
        this.resourceUtilsProvider = provider5;
    }

    public static AddFavoriteAddressPresenterFactory create(a_2<AddressRepository> provider, a_2<OrderService> provider2,
            a_2<CallbackRegistry> provider3, a_2<DeviceHelper> provider4, a_2<ResourceUtils> provider5) {
        return new AddFavoriteAddressPresenterFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Each call builds a separate presenter and reads all five providers at that moment. The
     * factory itself caches nothing.
     */
    @Override
    public AddFavoriteAddressPresenterImpl get() {
        return new AddFavoriteAddressPresenterImpl(this.addressRepositoryProvider.get(), this.orderServiceProvider.get(), this.routerProvider.get(), this.deviceHelperProvider.get(), this.resourceUtilsProvider.get());
    }
}
