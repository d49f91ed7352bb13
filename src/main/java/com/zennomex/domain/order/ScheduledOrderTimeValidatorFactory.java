/*
 * Supplies ScheduledOrderTimeValidator instances for dependency injection from a single
 * ResourceProvider Provider.
 */
package com.zennomex.domain.order;

import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ScheduledOrderTimeValidator and calls get() on the ResourceProvider Provider
 * each time.
 */
public final class ScheduledOrderTimeValidatorFactory implements Factory<ScheduledOrderTimeValidator> {
    /**
     * Despite its name, holds the ResourceProvider Provider; it is read only inside get().
     */
    private final Provider<ResourceProvider> appConfig;

    public ScheduledOrderTimeValidatorFactory(Provider<ResourceProvider> appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public ScheduledOrderTimeValidator get() {
        return new ScheduledOrderTimeValidator(appConfig.get());
    }

    /**
     * Static counterpart of the constructor; it forwards the same single Provider.
     */
    public static ScheduledOrderTimeValidatorFactory create(Provider<ResourceProvider> appConfig) {
        return new ScheduledOrderTimeValidatorFactory(appConfig);
    }
}
