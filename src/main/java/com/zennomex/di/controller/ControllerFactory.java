/*
 * Builds a new Controller each time get() is called, handing it the ResourceProvider that the held
 * provider returns at that moment.
 */
package com.zennomex.di.controller;

import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ControllerFactory implements Factory<Controller> {
    private final Provider<ResourceProvider> schedulerProvider;

    public ControllerFactory(Provider<ResourceProvider> schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    public static ControllerFactory create(Provider<ResourceProvider> schedulerProvider) {
        return new ControllerFactory(schedulerProvider);
    }

    @Override
    public Controller get() {
        // The provider is asked anew on every call, so whether Controllers share one
        // ResourceProvider depends on that provider.
        return new Controller(schedulerProvider.get());
    }
}
