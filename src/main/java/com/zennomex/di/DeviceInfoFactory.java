/*
 * Supplies a StepMapper from AppModule.provideOrderStatusMapper. That method needs no arguments,
 * so this factory holds only the module.
 */
package com.zennomex.di;

import com.zennomex.driver.tracking.route.mapper.StepMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoFactory implements Factory<StepMapper> {
    private final AppModule module;

    public DeviceInfoFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static DeviceInfoFactory create(AppModule appModule) {
        return new DeviceInfoFactory(appModule);
    }

    public static StepMapper provideDeviceInfo(AppModule appModule) {
        StepMapper provideOrderStatusMapper = appModule.provideOrderStatusMapper();
        // Fails at once with NullPointerException if the module returns null.
        Preconditions.checkNotNull(provideOrderStatusMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideOrderStatusMapper;
    }

    @Override // javax.inject.Provider
    public StepMapper get() {
        // Nothing is stored between calls, so the module method runs every time.
        return provideDeviceInfo(this.module);
    }
}
