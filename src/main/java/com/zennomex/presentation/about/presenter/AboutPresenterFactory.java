/*
 * Builds an AboutPresenterImpl for Dagger from five providers: a presenters-package
 * ResourceProvider, an ApiRepository, a util-package ResourceProvider, a DeviceHelper and
 * AppPrefs. The constructor or create only stores them. Each get call then pulls one value from
 * every provider and hands them to a new presenter.
 */
package com.zennomex.presentation.about.presenter;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutPresenterFactory implements Factory<AboutPresenterImpl> {
    private final Provider<ApiRepository> apiProvider;
    private final Provider<AppPrefs> navigatorProvider;
    private final Provider<DeviceHelper> preferencesProvider;
    /**
     * Two different ResourceProvider types are in play here. This one is spelled out with its
     * presenters package, while schedulersProvider holds the imported util type, so swapping the
     * two would not compile.
     */
    private final Provider<com.zennomex.presenters.ResourceProvider> resourceProvider;
    private final Provider<ResourceProvider> schedulersProvider;

    /**
     * This parameter order is repeated in create and in get and has to match the order of
     * AboutPresenterImpl's constructor. The order in which the fields are declared has no effect.
     */
    public AboutPresenterFactory(Provider<com.zennomex.presenters.ResourceProvider> resourceProvider, Provider<ApiRepository> apiProvider, Provider<ResourceProvider> schedulersProvider, Provider<DeviceHelper> preferencesProvider, Provider<AppPrefs> navigatorProvider) {
        this.resourceProvider = resourceProvider;
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
        this.preferencesProvider = preferencesProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public AboutPresenterImpl get() {
        // Providers are queried at call time, not at construction, so each presenter receives
        // whatever the providers return at that moment.
        return new AboutPresenterImpl(this.resourceProvider.get(), this.apiProvider.get(), this.schedulersProvider.get(), this.preferencesProvider.get(), this.navigatorProvider.get());
    }

    public static AboutPresenterFactory create(Provider<com.zennomex.presenters.ResourceProvider> resourceProvider, Provider<ApiRepository> apiProvider, Provider<ResourceProvider> schedulersProvider, Provider<DeviceHelper> preferencesProvider, Provider<AppPrefs> navigatorProvider) {
        return new AboutPresenterFactory(resourceProvider, apiProvider, schedulersProvider, preferencesProvider, navigatorProvider);
    }
}
