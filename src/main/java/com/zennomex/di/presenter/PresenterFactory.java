/*
 * Produces AppNotificationFactory objects, each constructed from a DeviceHelper and a
 * ResourceProvider fetched at the time of the get() call. The constructor and create() only keep
 * the two providers.
 */
package com.zennomex.di.presenter;

import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<AppNotificationFactory> {
    private final Provider<DeviceHelper> routerProvider;
    private final Provider<ResourceProvider> schedulerProvider;

    public PresenterFactory(Provider<DeviceHelper> routerProvider, Provider<ResourceProvider> schedulerProvider) {
        this.routerProvider = routerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static PresenterFactory create(Provider<DeviceHelper> routerProvider, Provider<ResourceProvider> schedulerProvider) {
        return new PresenterFactory(routerProvider, schedulerProvider);
    }

    @Override
    public AppNotificationFactory get() {
        // The DeviceHelper is fetched before the ResourceProvider because arguments are evaluated
        // left to right, and every call yields a new AppNotificationFactory.
        return new AppNotificationFactory(routerProvider.get(), schedulerProvider.get());
    }
}
