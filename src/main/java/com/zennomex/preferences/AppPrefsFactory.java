/*
 * Dagger factory that builds AppPrefs from three providers: each get call pulls a Context, a
 * DeviceHelper and a Gson and constructs a new AppPrefs, which reruns the version check and id
 * seeding.
 */
package com.zennomex.preferences;

import android.content.Context;

import com.zennomex.util.DeviceHelper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPrefsFactory implements Factory<AppPrefs> {
    private final Provider<Context> contextProvider;
    private final Provider<DeviceHelper> configProvider;
    private final Provider<Gson> gsonProvider;

    public AppPrefsFactory(Provider<Context> contextProvider, Provider<DeviceHelper> configProvider, Provider<Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public AppPrefs get() {
        return new AppPrefs(this.contextProvider.get(), this.configProvider.get(), this.gsonProvider.get());
    }

    /**
     * Only wraps the providers; nothing is read from them until get is called.
     */
    public static AppPrefsFactory create(Provider<Context> contextProvider, Provider<DeviceHelper> configProvider, Provider<Gson> gsonProvider) {
        return new AppPrefsFactory(contextProvider, configProvider, gsonProvider);
    }
}
