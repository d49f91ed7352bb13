/*
 * Keeps five providers and builds a fresh AddFavoriteAddressPresenterImpl from them on each get
 * call. create and the constructor take the providers in one positional order: repository, order
 * service, router, device helper, resources. get passes the provided values to the presenter in
 * that same order.
 */
package com.zennomex.presentation.favoriteaddresses.add.presenter;

import com.zennomex.domain.order.OrderService;
import com.zennomex.addresses.AddressRepository;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddFavoriteAddressPresenterFactory implements Factory<AddFavoriteAddressPresenterImpl> {

    private final Provider<AddressRepository> addressRepositoryProvider;

    private final Provider<OrderService> orderServiceProvider;

    private final Provider<CallbackRegistry> routerProvider;

    private final Provider<DeviceHelper> deviceHelperProvider;

    private final Provider<ResourceProvider> resourceUtilsProvider;

    /**
     * Providers are stored as given with no null check, so a null provider fails only later, when
     * get calls it.
     */
    public AddFavoriteAddressPresenterFactory(Provider<AddressRepository> provider, Provider<OrderService> provider2, Provider<CallbackRegistry> provider3, Provider<DeviceHelper> provider4, Provider<ResourceProvider> provider5) {
        this.addressRepositoryProvider = provider;
        this.orderServiceProvider = provider2;
        this.routerProvider = provider3;
        this.deviceHelperProvider = provider4;
        this.resourceUtilsProvider = provider5;
    }

    public static AddFavoriteAddressPresenterFactory create(Provider<AddressRepository> provider, Provider<OrderService> provider2,
            Provider<CallbackRegistry> provider3, Provider<DeviceHelper> provider4, Provider<ResourceProvider> provider5) {
        return new AddFavoriteAddressPresenterFactory(provider, provider2, provider3, provider4, provider5);
    }

    @Override
    public AddFavoriteAddressPresenterImpl get() {
        // No result is cached: each call queries every provider at that moment, so two calls give
        // two presenters. Whether they share dependencies depends on what each provider returns.
        return new AddFavoriteAddressPresenterImpl(this.addressRepositoryProvider.get(), this.orderServiceProvider.get(), this.routerProvider.get(), this.deviceHelperProvider.get(), this.resourceUtilsProvider.get());
    }
}
