/*
 * Dagger factory that creates a SearchCache from an Android Context and a Gson instance, each
 * taken from its provider only when get is called.
 */
package com.zennomex.preferences;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonCacheFactory implements Factory<SearchCache> {
    private final Provider<Context> contextProvider;
    private final Provider<Gson> gsonProvider;

    public JsonCacheFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SearchCache get() {
        // The Context goes first and the Gson second, matching the SearchCache constructor, and a
        // fresh cache object is built per call.
        return new SearchCache(this.contextProvider.get(), this.gsonProvider.get());
    }

    public static JsonCacheFactory create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        return new JsonCacheFactory(contextProvider, gsonProvider);
    }
}
