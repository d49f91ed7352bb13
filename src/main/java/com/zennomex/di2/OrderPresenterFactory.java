/*
 * Builds an AppNotificationPresenter by taking an OrderService, a DeviceHelper and an AppLogger
 * from three providers and passing them to MainPresenterModule.createOrderAddressesPresenter. The
 * providers are stored at construction and read on every get() call. Nothing is resolved until a
 * presenter is requested.
 */
package com.zennomex.di2;

import com.zennomex.domain.order.OrderService;
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.AppNotificationPresenter;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderPresenterFactory implements Factory<AppNotificationPresenter> {
    private final Provider<DeviceHelper> analyticsProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<OrderService> orderProvider;

    /**
     * The parameters arrive as order service, device helper, then logger, which differs from the
     * order the fields are declared above. Both create() and get() follow this parameter order, so
     * reordering here means updating both.
     */
    public OrderPresenterFactory(Provider<OrderService> provider, Provider<DeviceHelper> provider2, Provider<AppLogger> provider3) {
        this.orderProvider = provider;
        this.analyticsProvider = provider2;
        this.loggerProvider = provider3;
    }

    /**
     * A null from the module method raises NullPointerException with the message below.
     */
    public static AppNotificationPresenter provideOrderPresenter(OrderService orderService, DeviceHelper deviceHelper, AppLogger appLogger) {
        return (AppNotificationPresenter) Preconditions.checkNotNull(MainPresenterModule.createOrderAddressesPresenter(orderService, deviceHelper, appLogger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppNotificationPresenter get() {
        return provideOrderPresenter(this.orderProvider.get(), this.analyticsProvider.get(), this.loggerProvider.get());
    }

    public static OrderPresenterFactory create(Provider<OrderService> provider, Provider<DeviceHelper> provider2, Provider<AppLogger> provider3) {
        return new OrderPresenterFactory(provider, provider2, provider3);
    }
}
