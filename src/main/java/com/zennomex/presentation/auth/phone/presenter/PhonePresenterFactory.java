/*
 * Supplies PhonePresenterImpl instances to Dagger, built from fifteen injected Providers. They
 * cover auth, navigation, logging, image loading, A/B testing and the Play services
 * SmsRetrieverClient. Construction, directly or through the static create method, only records the
 * Providers. Each get() call resolves every Provider once, in constructor-parameter order, and
 * returns a new presenter, so this factory never shares presenter state between calls.
 */
package com.zennomex.presentation.auth.phone.presenter;

import com.zennomex.util.ResourceProvider;
import com.zennomex.util.SberbankAuthHelper;
import com.zennomex.navigation.CallbackRegistry;
import com.zennomex.abtesting.ABTest;
import com.squareup.picasso.Picasso;
import com.zennomex.credentials.CredentialHintSource;
import com.zennomex.domain.auth.AuthInteractor;
import com.zennomex.navigation.SchedulerProvider;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.di.presenter.AuthDataHolder;
import com.zennomex.notifications2.AppNotificationInteractor;
import com.zennomex.di.presenter.AppNotificationFactory;
import com.zennomex.util.DeviceHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger's Factory extends javax.inject.Provider, which is why get() carries the Provider override
 * marker.
 */
public final class PhonePresenterFactory implements Factory<PhonePresenterImpl> {
    private final Provider<ResourceProvider> appConfigProvider;
    private final Provider<CallbackRegistry> navigatorProvider;
    private final Provider<AuthInteractor> authUseCaseProvider;
    /**
     * SmsRetrieverClient is written fully qualified because it is not imported. It comes from the
     * Google Play services phone auth API.
     */
    private final Provider<com.google.android.gms.auth.api.phone.SmsRetrieverClient> googleSmartLockProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final Provider<AppNotificationInteractor> analyticsProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<SchedulerProvider> phoneFormatterProvider;
    private final Provider<AppNotificationFactory> resourceStringsProvider;
    private final Provider<DeviceHelper> sharedPreferencesProvider;
    private final Provider<CredentialHintSource> smsSenderProvider;
    private final Provider<AuthDataHolder> resourcesProvider;
    private final Provider<SberbankAuthHelper> serverConfigProvider;
    private final Provider<ABTest> abTestProvider;

    /**
     * The fields store these fifteen parameters in a different declaration order. The eleventh
     * parameter, named presenter, is an AuthDataHolder Provider kept as resourcesProvider, and
     * get() passes it as the eleventh argument to PhonePresenterImpl.
     */
    public PhonePresenterFactory(Provider<CredentialHintSource> smsSenderProvider, Provider<AuthInteractor> authUseCaseProvider, Provider<ResourceProvider> appConfigProvider, Provider<SchedulerProvider> phoneFormatterProvider, Provider<CallbackRegistry> navigatorProvider, Provider<Picasso> picassoProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<AppLogger> loggerProvider, Provider<SberbankAuthHelper> serverConfigProvider, Provider<ABTest> abTestProvider, Provider<AuthDataHolder> presenter, Provider<AppNotificationInteractor> analyticsProvider, Provider<AppNotificationFactory> resourceStringsProvider, Provider<DeviceHelper> sharedPreferencesProvider, Provider<com.google.android.gms.auth.api.phone.SmsRetrieverClient> googleSmartLockProvider) {
        this.smsSenderProvider = smsSenderProvider;
        this.authUseCaseProvider = authUseCaseProvider;
        this.appConfigProvider = appConfigProvider;
        this.phoneFormatterProvider = phoneFormatterProvider;
        this.navigatorProvider = navigatorProvider;
        this.picassoProvider = picassoProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.loggerProvider = loggerProvider;
        this.serverConfigProvider = serverConfigProvider;
        this.abTestProvider = abTestProvider;
        this.resourcesProvider = presenter;
        this.analyticsProvider = analyticsProvider;
        this.resourceStringsProvider = resourceStringsProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.googleSmartLockProvider = googleSmartLockProvider;
    }

    /**
     * Forwards all fifteen Providers unchanged and in the same order to the constructor. Keep both
     * signatures identical when adding or removing a dependency.
     */
    public static PhonePresenterFactory create(Provider<CredentialHintSource> smsSenderProvider, Provider<AuthInteractor> authUseCaseProvider, Provider<ResourceProvider> appConfigProvider, Provider<SchedulerProvider> phoneFormatterProvider, Provider<CallbackRegistry> navigatorProvider, Provider<Picasso> picassoProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<AppLogger> loggerProvider, Provider<SberbankAuthHelper> serverConfigProvider, Provider<ABTest> abTestProvider, Provider<AuthDataHolder> presenter, Provider<AppNotificationInteractor> analyticsProvider, Provider<AppNotificationFactory> resourceStringsProvider, Provider<DeviceHelper> sharedPreferencesProvider, Provider<com.google.android.gms.auth.api.phone.SmsRetrieverClient> googleSmartLockProvider) {
        return new PhonePresenterFactory(smsSenderProvider, authUseCaseProvider, appConfigProvider, phoneFormatterProvider, navigatorProvider, picassoProvider, errorLoggerProvider, loggerProvider, serverConfigProvider, abTestProvider, presenter, analyticsProvider, resourceStringsProvider, sharedPreferencesProvider, googleSmartLockProvider);
    }

    @Override // javax.inject.Provider
    public PhonePresenterImpl get() {
        // Each Provider is resolved once per call, left to right, from the CredentialHintSource
        // first to the SmsRetrieverClient last, and an exception from any Provider stops the
        // presenter from being created. The argument order must follow the PhonePresenterImpl
        // constructor, so it copies this factory's constructor parameter order rather than the
        // field order.
        return new PhonePresenterImpl(this.smsSenderProvider.get(), this.authUseCaseProvider.get(), this.appConfigProvider.get(), this.phoneFormatterProvider.get(), this.navigatorProvider.get(), this.picassoProvider.get(), this.errorLoggerProvider.get(), this.loggerProvider.get(), this.serverConfigProvider.get(), this.abTestProvider.get(), this.resourcesProvider.get(), this.analyticsProvider.get(), this.resourceStringsProvider.get(), this.sharedPreferencesProvider.get(), this.googleSmartLockProvider.get());
    }
}
