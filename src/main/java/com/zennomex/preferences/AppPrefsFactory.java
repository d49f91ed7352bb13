package com.zennomex.preferences;

import android.content.Context;

import com.zennomex.util.DeviceHelper;
import com.google.gson.Gson;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() call constructs a new AppPrefs, so the version check and id seeding in its
 * constructor run every time.
 */
public final class AppPrefsFactory implements c_2<AppPrefs> {
    private final a_2<Context> contextProvider;
    private final a_2<DeviceHelper> configProvider;
    private final a_2<Gson> gsonProvider;

    public AppPrefsFactory(a_2<Context> contextProvider, a_2<DeviceHelper> configProvider, a_2<Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public AppPrefs get() {
        // The DeviceHelper comes from configProvider. It is used only to seed device_id and
        // android_id when they are missing.
        return new AppPrefs(this.contextProvider.get(), this.configProvider.get(), this.gsonProvider.get());
    }

    public static AppPrefsFactory create(a_2<Context> contextProvider, a_2<DeviceHelper> configProvider, a_2<Gson> gsonProvider) {
        return new AppPrefsFactory(contextProvider, configProvider, gsonProvider);
    }
}
