/*
 * Dagger factory that builds a new ProfileMenuPresenterImpl on each get() from nine Providers held
 * since construction. create() is a static shortcut for the constructor. get() pulls one value
 * from every provider and passes them positionally into the presenter constructor. Argument
 * position, not field name, decides which dependency reaches which presenter parameter.
 */
package com.zennomex.presentation.profile.menu.presenter;

import com.zennomex.credentials.CredentialHintSource;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileMenuPresenterFactory implements Factory<ProfileMenuPresenterImpl> {

    /**
     * Providers are stored unresolved, so nothing is fetched until get() runs. Each presenter
     * receives whatever instances the providers hand out at that moment.
     */
    private final Provider<CredentialHintSource> resourcesProvider;
    private final Provider<ClientInteractor> repositoryProvider;
    private final Provider<DeviceHelper> stringsProvider;
    private final Provider<AppPrefs> configProvider;
    private final Provider<ResourceProvider> imageHelperProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;

    private final Provider<Logger> analyticsProvider;

    private final Provider<CallbackRegistry> preferencesProvider;

    /**
     * Each slot has a distinct generic type, so two arguments passed in the wrong order fail to
     * compile instead of being silently swapped.
     */
    public ProfileMenuPresenterFactory(
            Provider<CredentialHintSource> resourcesProvider,
            Provider<ClientInteractor> repositoryProvider,
            Provider<DeviceHelper> stringsProvider,
            Provider<AppPrefs> configProvider,
            Provider<ResourceProvider> imageHelperProvider,
            Provider<AppLogger> loggerProvider,
            Provider<ErrorLogger> errorLoggerProvider,
            Provider<Logger> analyticsProvider,
            Provider<CallbackRegistry> preferencesProvider) {
        this.resourcesProvider = resourcesProvider;
        this.repositoryProvider = repositoryProvider;
        this.stringsProvider = stringsProvider;
        this.configProvider = configProvider;
        this.imageHelperProvider = imageHelperProvider;
        this.loggerProvider = loggerProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Same parameter order as the constructor; it only forwards to it.
     */
    public static ProfileMenuPresenterFactory create(
            Provider<CredentialHintSource> resourcesProvider,
            Provider<ClientInteractor> repositoryProvider,
            Provider<DeviceHelper> stringsProvider,
            Provider<AppPrefs> configProvider,
            Provider<ResourceProvider> imageHelperProvider,
            Provider<AppLogger> loggerProvider,
            Provider<ErrorLogger> errorLoggerProvider,
            Provider<Logger> analyticsProvider,
                    Provider<CallbackRegistry> preferencesProvider) {
        return new ProfileMenuPresenterFactory(resourcesProvider, repositoryProvider, stringsProvider, configProvider, imageHelperProvider, loggerProvider, errorLoggerProvider, analyticsProvider, preferencesProvider);
    }

    /**
     * Nothing is cached here. Two get() calls yield two presenters, and each call invokes every
     * provider's get() once, in field order.
     */
    @Override
    public ProfileMenuPresenterImpl get() {
        return new ProfileMenuPresenterImpl(resourcesProvider.get(), repositoryProvider.get(), stringsProvider.get(), configProvider.get(), imageHelperProvider.get(), loggerProvider.get(), errorLoggerProvider.get(), analyticsProvider.get(), preferencesProvider.get());
    }
}
