/*
 * Supplies a DriverChatMapper from AppModule.provideTariffMapper. That method takes no arguments,
 * so the factory holds only the module.
 */
package com.zennomex.di;

import com.zennomex.mapping.DriverChatMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<DriverChatMapper> {
    private final AppModule module;

    public SettingsFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static SettingsFactory create(AppModule appModule) {
        return new SettingsFactory(appModule);
    }

    public static DriverChatMapper provideSettings(AppModule appModule) {
        DriverChatMapper provideTariffMapper = appModule.provideTariffMapper();
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(provideTariffMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideTariffMapper;
    }

    @Override // javax.inject.Provider
    public DriverChatMapper get() {
        // Nothing is cached, so the module method runs on every get().
        return provideSettings(this.module);
    }
}
