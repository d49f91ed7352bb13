package com.zennomex.domain.order;

import com.zennomex.util.ResourceProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() builds a new ScheduledOrderTimeValidator and calls get() on the ResourceProvider a_2
 * each time.
 */
public final class ScheduledOrderTimeValidatorFactory implements c_2<ScheduledOrderTimeValidator> {
    private final a_2<ResourceProvider> appConfig;

    public ScheduledOrderTimeValidatorFactory(a_2<ResourceProvider> appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public ScheduledOrderTimeValidator get() {
        return new ScheduledOrderTimeValidator(appConfig.get());
    }

    public static ScheduledOrderTimeValidatorFactory create(a_2<ResourceProvider> appConfig) {
        return new ScheduledOrderTimeValidatorFactory(appConfig);
    }
}
