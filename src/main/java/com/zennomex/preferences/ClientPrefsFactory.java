package com.zennomex.preferences;

import android.content.Context;

import com.zennomex.mapping.ClientInfoMapper;
import com.google.gson.Gson;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() call constructs a new ClientPrefs, so the version check runs every time.
 */
public final class ClientPrefsFactory implements c_2<ClientPrefs> {
    private final a_2<Context> contextProvider;
    private final a_2<ClientInfoMapper> clientInfoMapperProvider;
    private final a_2<Gson> gsonProvider;

    /**
     * The parameters come in the order context, gson, mapper, which differs from the order the
     * fields are declared in.
     */
    public ClientPrefsFactory(a_2<Context> contextProvider, a_2<Gson> gsonProvider, a_2<ClientInfoMapper> clientInfoMapperProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.clientInfoMapperProvider = clientInfoMapperProvider;
    }

    @Override
    public ClientPrefs get() {
        return new ClientPrefs(this.contextProvider.get(), this.gsonProvider.get(), this.clientInfoMapperProvider.get());
    }

    public static ClientPrefsFactory create(a_2<Context> contextProvider, a_2<Gson> gsonProvider, a_2<ClientInfoMapper> clientInfoMapperProvider) {
        return new ClientPrefsFactory(contextProvider, gsonProvider, clientInfoMapperProvider);
    }
}
