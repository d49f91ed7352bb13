/*
 * Builds SupportChatPresenterImpl instances from five providers: a ride repository, a client
 * interactor, a device helper, a resource provider and an app logger. The factory keeps only the
 * providers, and each get() resolves all five afresh and constructs a new presenter. As a result,
 * the factory object carries no presenter state from one call to the next.
 */
package com.zennomex.di.service;

import com.zennomex.logger.AppLogger;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.storage.RideRepository;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<SupportChatPresenterImpl> {
    private final Provider<RideRepository> rideProvider;
    /**
     * Yields the ClientInteractor handed over as the presenter's second constructor argument.
     */
    private final Provider<ClientInteractor> priceProvider;
    private final Provider<DeviceHelper> navigationProvider;
    private final Provider<ResourceProvider> schedulerProvider;
    private final Provider<AppLogger> loggerProvider;

    public ServiceFactory(
            Provider<RideRepository> rideProvider,
            Provider<ClientInteractor> priceProvider,
            Provider<DeviceHelper> navigationProvider,
            Provider<ResourceProvider> schedulerProvider,
            Provider<AppLogger> loggerProvider
    ) {
        this.rideProvider = rideProvider;
        this.priceProvider = priceProvider;
        this.navigationProvider = navigationProvider;
        this.schedulerProvider = schedulerProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Mirrors the constructor one to one. Each parameter has a distinct type, so a misordered
     * argument fails to compile rather than wiring the wrong dependency.
     */
    public static ServiceFactory create(
            Provider<RideRepository> rideProvider,
            Provider<ClientInteractor> priceProvider,
            Provider<DeviceHelper> navigationProvider,
            Provider<ResourceProvider> schedulerProvider,
            Provider<AppLogger> loggerProvider
    ) {
        return new ServiceFactory(
                rideProvider,
                priceProvider,
                navigationProvider,
                schedulerProvider,
                loggerProvider);
    }

    @Override
    public SupportChatPresenterImpl get() {
        // Arguments are evaluated left to right, so the ride repository is requested first and the
        // logger last. An exception from any provider means no presenter is returned.
        return new SupportChatPresenterImpl(
                rideProvider.get(),
                priceProvider.get(),
                navigationProvider.get(),
                schedulerProvider.get(),
                loggerProvider.get());
    }
}
