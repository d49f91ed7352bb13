/*
 * Dagger factory that builds OrderInfoPresenterImpl from eight injected Providers, one for each
 * constructor dependency. get asks every provider for an instance on each call and passes them in
 * the constructor's order, so each call creates a new presenter. Whether the dependencies
 * themselves are shared across presenters depends on how the providers are bound.
 */
package com.zennomex.presentation.orderinfo.presenter;

import com.zennomex.credentials.CredentialHintSource;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderInfoPresenterImpl_Factory implements Factory<OrderInfoPresenterImpl> {
    /**
     * The fields are declared in a different order from the constructor parameters, so every
     * assignment and the get call match them by name rather than by position.
     */
    private final Provider<AppLogger> analyticsLoggerProvider;
    private final Provider<CredentialHintSource> emailHintProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final Provider<ClientInteractor> invoiceServiceProvider;
    private final Provider<OrderService> orderServiceProvider;
    private final Provider<DriverTracker> driverTrackerProvider;
    private final Provider<ResourceProvider> resourceManagerProvider;
    private final Provider<DeviceHelper> navigatorProvider;

    /**
     * The parameter order mirrors the presenter constructor: hint source, client interactor, order
     * service, driver tracker, resources, device helper, error logger, app logger.
     */
    public OrderInfoPresenterImpl_Factory(
            Provider<CredentialHintSource> emailHintProvider,
            Provider<ClientInteractor> invoiceServiceProvider,
            Provider<OrderService> orderServiceProvider,
            Provider<DriverTracker> driverTrackerProvider,
            Provider<ResourceProvider> resourceManagerProvider,
            Provider<DeviceHelper> navigatorProvider,
            Provider<ErrorLogger> errorLoggerProvider,
            Provider<AppLogger> analyticsLoggerProvider) {
        this.emailHintProvider = emailHintProvider;
        this.invoiceServiceProvider = invoiceServiceProvider;
        this.orderServiceProvider = orderServiceProvider;
        this.driverTrackerProvider = driverTrackerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
    }

    /**
     * Static equivalent of the constructor, with the same argument order; it creates a new factory
     * on every call.
     */
    public static OrderInfoPresenterImpl_Factory create(
            Provider<CredentialHintSource> emailHintProvider,
            Provider<ClientInteractor> invoiceServiceProvider,
            Provider<OrderService> orderServiceProvider,
            Provider<DriverTracker> driverTrackerProvider,
            Provider<ResourceProvider> resourceManagerProvider,
            Provider<DeviceHelper> navigatorProvider,
            Provider<ErrorLogger> errorLoggerProvider,
            Provider<AppLogger> analyticsLoggerProvider) {
        return new OrderInfoPresenterImpl_Factory(emailHintProvider, invoiceServiceProvider, orderServiceProvider, driverTrackerProvider, resourceManagerProvider, navigatorProvider, errorLoggerProvider, analyticsLoggerProvider);
    }

    @Override
    public OrderInfoPresenterImpl get() {
        // All eight parameter types differ, so an argument order that does not match the presenter
        // constructor fails to compile instead of passing the wrong dependency.
        return new OrderInfoPresenterImpl(
                this.emailHintProvider.get(),
                this.invoiceServiceProvider.get(),
                this.orderServiceProvider.get(),
                this.driverTrackerProvider.get(),
                this.resourceManagerProvider.get(),
                this.navigatorProvider.get(),
                this.errorLoggerProvider.get(),
                this.analyticsLoggerProvider.get());
    }
}
