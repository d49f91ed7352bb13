package com.zennomex.presentation.orderinfo.presenter;

import com.zennomex.credentials.CredentialHintSource;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds the presenter from eight providers, one per constructor dependency.
 */
public final class OrderInfoPresenterImpl_Factory implements c_2<OrderInfoPresenterImpl> {
    private final a_2<AppLogger> analyticsLoggerProvider;
    private final a_2<CredentialHintSource> emailHintProvider;
    private final a_2<ErrorLogger> errorLoggerProvider;
    private final a_2<ClientInteractor> invoiceServiceProvider;
    private final a_2<OrderService> orderServiceProvider;
    private final a_2<DriverTracker> driverTrackerProvider;
    private final a_2<ResourceProvider> resourceManagerProvider;
    private final a_2<DeviceHelper> navigatorProvider;

    /**
     * The parameter order matches the OrderInfoPresenterImpl constructor, not the order in which
     * the fields are declared.
     */
    public OrderInfoPresenterImpl_Factory(
            a_2<CredentialHintSource> emailHintProvider,
            a_2<ClientInteractor> invoiceServiceProvider,
            a_2<OrderService> orderServiceProvider,
            a_2<DriverTracker> driverTrackerProvider,
            a_2<ResourceProvider> resourceManagerProvider,
            a_2<DeviceHelper> navigatorProvider,
            a_2<ErrorLogger> errorLoggerProvider,
            a_2<AppLogger> analyticsLoggerProvider) {
        this.emailHintProvider = emailHintProvider;
        this.invoiceServiceProvider = invoiceServiceProvider;
        this.orderServiceProvider = orderServiceProvider;
        this.driverTrackerProvider = driverTrackerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
    }

    public static OrderInfoPresenterImpl_Factory create(
            a_2<CredentialHintSource> emailHintProvider,
            a_2<ClientInteractor> invoiceServiceProvider,
            a_2<OrderService> orderServiceProvider,
            a_2<DriverTracker> driverTrackerProvider,
            a_2<ResourceProvider> resourceManagerProvider,
            a_2<DeviceHelper> navigatorProvider,
            a_2<ErrorLogger> errorLoggerProvider,
            a_2<AppLogger> analyticsLoggerProvider) {
        return new OrderInfoPresenterImpl_Factory(emailHintProvider, invoiceServiceProvider, orderServiceProvider, driverTrackerProvider, resourceManagerProvider, navigatorProvider, errorLoggerProvider, analyticsLoggerProvider);
    }

    @Override
    public OrderInfoPresenterImpl get() {
        // Every call builds a new presenter and reads each provider once. The arguments must stay
        // in the constructor's order: hint source, client interactor, order service, driver
        // tracker, resources, device helper, error logger, analytics logger. Several parameters
        // share shapes, so a swap could still compile while wiring the wrong dependency.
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
