/*
 * Supplies an OnboardingManager from ContextModule.provideOnboardingPresenter, which takes client
 * and app preferences, a ResourceProvider, an ABTest and an AppLogger. Each dependency has its own
 * provider field, filled in constructor order. get() resolves all five providers in that order and
 * hands the values, with the module, to the static provideOnboarding, which fails on a null
 * result.
 */
package com.zennomex.di;

import com.zennomex.abtesting.ABTest;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.onboarding.OnboardingManager;
import com.zennomex.util.ResourceProvider;

public final class ProvideOnboardingFactory implements dagger.internal.Factory<OnboardingManager> {
  private final ContextModule module;
  private final javax.inject.Provider<ClientPrefs> clientPrefsProvider;
  private final javax.inject.Provider<AppPrefs> appPrefsProvider;
  private final javax.inject.Provider<ResourceProvider> resourceProviderProvider;
  private final javax.inject.Provider<ABTest> abTestProvider;
  private final javax.inject.Provider<AppLogger> loggerProvider;

  /**
   * provider through provider5 map to ClientPrefs, AppPrefs, ResourceProvider, ABTest and
   * AppLogger; create() forwards them unchanged.
   */
  public ProvideOnboardingFactory(ContextModule contextModule, javax.inject.Provider<ClientPrefs> provider, javax.inject.Provider<AppPrefs> provider2, javax.inject.Provider<ResourceProvider> provider3, javax.inject.Provider<ABTest> provider4, javax.inject.Provider<AppLogger> provider5) {
    this.module = contextModule;
    this.clientPrefsProvider = provider;
    this.appPrefsProvider = provider2;
    this.resourceProviderProvider = provider3;
    this.abTestProvider = provider4;
    this.loggerProvider = provider5;
  }

  public static ProvideOnboardingFactory create(ContextModule contextModule, javax.inject.Provider<ClientPrefs> provider, javax.inject.Provider<AppPrefs> provider2, javax.inject.Provider<ResourceProvider> provider3, javax.inject.Provider<ABTest> provider4, javax.inject.Provider<AppLogger> provider5) {
    return new ProvideOnboardingFactory(contextModule, provider, provider2, provider3, provider4, provider5);
  }

  /**
   * Lets callers with ready instances bypass the providers; a null from provideOnboardingPresenter
   * becomes a NullPointerException.
   */
  public static OnboardingManager provideOnboarding(ContextModule contextModule, ClientPrefs clientPrefs, AppPrefs appPrefs, ResourceProvider resourceProvider, ABTest aBTest, AppLogger logger) {
    return dagger.internal.Preconditions
                                   .checkNotNull(contextModule.provideOnboardingPresenter(clientPrefs, appPrefs, resourceProvider, aBTest, logger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OnboardingManager get() {
    // Nothing is kept between calls, so a second get() resolves every provider and calls the
    // module again.
    return provideOnboarding(this.module, this.clientPrefsProvider.get(), this.appPrefsProvider.get(), this.resourceProviderProvider.get(), this.abTestProvider.get(), this.loggerProvider.get());
  }
}
