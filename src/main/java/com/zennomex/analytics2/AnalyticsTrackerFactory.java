/*
 * Builds a TariffsRepositoryImpl for Dagger from four providers: a TariffDbCache, a
 * TariffsDataCache, an ApiRepository and an AppLogger. The constructor or the static create method
 * stores the providers. Each get call then asks every provider for a value and hands the four
 * values to a fresh repository.
 */
package com.zennomex.analytics2;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.logger.AppLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<TariffsRepositoryImpl> {
    private final Provider<ApiRepository> apiProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<TariffDbCache> trackerConfigProvider;
    private final Provider<TariffsDataCache> sessionProvider;

    public AnalyticsTrackerFactory(Provider<TariffDbCache> trackerConfigProvider, Provider<TariffsDataCache> sessionProvider, Provider<ApiRepository> apiProvider, Provider<AppLogger> loggerProvider) {
        this.trackerConfigProvider = trackerConfigProvider;
        this.sessionProvider = sessionProvider;
        this.apiProvider = apiProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public TariffsRepositoryImpl get() {
        // Arguments follow the repository constructor's order, not the order the fields are
        // declared in. A new repository results on every call, while whether its dependencies are
        // shared is up to each provider.
        return new TariffsRepositoryImpl(this.trackerConfigProvider.get(), this.sessionProvider.get(), this.apiProvider.get(), this.loggerProvider.get());
    }

    public static AnalyticsTrackerFactory create(Provider<TariffDbCache> trackerConfigProvider, Provider<TariffsDataCache> sessionProvider, Provider<ApiRepository> apiProvider, Provider<AppLogger> loggerProvider) {
        return new AnalyticsTrackerFactory(trackerConfigProvider, sessionProvider, apiProvider, loggerProvider);
    }
}
