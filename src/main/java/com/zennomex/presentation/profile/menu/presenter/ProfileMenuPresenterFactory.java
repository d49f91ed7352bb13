package com.zennomex.presentation.profile.menu.presenter;

import com.zennomex.credentials.CredentialHintSource;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.logging.Logger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a new presenter on every get(), pulling each dependency from its provider at that moment.
 */
public final class ProfileMenuPresenterFactory implements c_2<ProfileMenuPresenterImpl> {

    private final a_2<CredentialHintSource> resourcesProvider;
    private final a_2<ClientInteractor> repositoryProvider;
    private final a_2<DeviceHelper> stringsProvider;
    private final a_2<AppPrefs> configProvider;
    private final a_2<ResourceProvider> imageHelperProvider;
    private final a_2<AppLogger> loggerProvider;
    private final a_2<ErrorLogger> errorLoggerProvider;

    private final a_2<Logger> analyticsProvider;

    private final a_2<CallbackRegistry> preferencesProvider;

    /**
     * Several field names do not match the types they hold. For example, preferencesProvider
     * supplies the CallbackRegistry.
     */
    public ProfileMenuPresenterFactory(
            a_2<CredentialHintSource> resourcesProvider,
            a_2<ClientInteractor> repositoryProvider,
            a_2<DeviceHelper> stringsProvider,
            a_2<AppPrefs> configProvider,
            a_2<ResourceProvider> imageHelperProvider,
            a_2<AppLogger> loggerProvider,
            a_2<ErrorLogger> errorLoggerProvider,
            a_2<Logger> analyticsProvider,
            a_2<CallbackRegistry> preferencesProvider) {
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
     * Static entry point that behaves exactly like the constructor.
     */
    public static ProfileMenuPresenterFactory create(
            a_2<CredentialHintSource> resourcesProvider,
            a_2<ClientInteractor> repositoryProvider,
            a_2<DeviceHelper> stringsProvider,
            a_2<AppPrefs> configProvider,
            a_2<ResourceProvider> imageHelperProvider,
            a_2<AppLogger> loggerProvider,
            a_2<ErrorLogger> errorLoggerProvider,
            a_2<Logger> analyticsProvider,
                    a_2<CallbackRegistry> preferencesProvider) {
        return new ProfileMenuPresenterFactory(resourcesProvider, repositoryProvider, stringsProvider, configProvider, imageHelperProvider, loggerProvider, errorLoggerProvider, analyticsProvider, preferencesProvider);
    }

    @Override
    public ProfileMenuPresenterImpl get() {
        // Arguments follow the presenter constructor order. Every parameter type is distinct, so
        // swapping two of them fails to compile.
        return new ProfileMenuPresenterImpl(resourcesProvider.get(), repositoryProvider.get(), stringsProvider.get(), configProvider.get(), imageHelperProvider.get(), loggerProvider.get(), errorLoggerProvider.get(), analyticsProvider.get(), preferencesProvider.get());
    }
}
