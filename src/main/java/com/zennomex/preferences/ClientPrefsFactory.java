/*
 * Dagger factory for ClientPrefs: each get call pulls a Context, a Gson and a ClientInfoMapper
 * from its providers and builds a new ClientPrefs, which reruns the version check on the client
 * store.
 */
package com.zennomex.preferences;

import android.content.Context;

import com.zennomex.mapping.ClientInfoMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientPrefsFactory implements Factory<ClientPrefs> {
    private final Provider<Context> contextProvider;
    private final Provider<ClientInfoMapper> clientInfoMapperProvider;
    private final Provider<Gson> gsonProvider;

    public ClientPrefsFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider, Provider<ClientInfoMapper> clientInfoMapperProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.clientInfoMapperProvider = clientInfoMapperProvider;
    }

    @Override
    public ClientPrefs get() {
        return new ClientPrefs(this.contextProvider.get(), this.gsonProvider.get(), this.clientInfoMapperProvider.get());
    }

    /**
     * Takes the providers in the same order as the constructor (context, gson, mapper), which
     * differs from the field order. Nothing is read from them until get is called.
     */
    public static ClientPrefsFactory create(Provider<Context> contextProvider, Provider<Gson> gsonProvider, Provider<ClientInfoMapper> clientInfoMapperProvider) {
        return new ClientPrefsFactory(contextProvider, gsonProvider, clientInfoMapperProvider);
    }
}
