/*
 * Supplies a ClientInfoMapper by calling AppModule.provideCouponDefaultsMapper, which takes no
 * arguments, so the factory depends on nothing but the stored module.
 */
package com.zennomex.di;

import com.zennomex.mapping.ClientInfoMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<ClientInfoMapper> {
    private final AppModule module;

    public ConfigFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static ConfigFactory create(AppModule appModule) {
        return new ConfigFactory(appModule);
    }

    public static ClientInfoMapper provideConfig(AppModule appModule) {
        ClientInfoMapper provideCouponDefaultsMapper = appModule.provideCouponDefaultsMapper();
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(provideCouponDefaultsMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideCouponDefaultsMapper;
    }

    @Override // javax.inject.Provider
    public ClientInfoMapper get() {
        // Nothing is kept between calls, so the module method runs on every get().
        return provideConfig(this.module);
    }
}
