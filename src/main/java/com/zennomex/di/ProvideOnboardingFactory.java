package com.zennomex.di;

import com.zennomex.abtesting.ABTest;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.onboarding.OnboardingManager;
import com.zennomex.util.ResourceProvider;

/**
 * Builds an OnboardingManager through ContextModule.provideOnboardingPresenter, combining both
 * prefs, resources, the ABTest binding and a logger.
 */
public final class ProvideOnboardingFactory implements d.b.Factory<OnboardingManager> {
  private final ContextModule module;
  private final f.a.Provider<ClientPrefs> clientPrefsProvider;
  private final f.a.Provider<AppPrefs> appPrefsProvider;
  private final f.a.Provider<ResourceProvider> resourceProviderProvider;
  private final f.a.Provider<ABTest> abTestProvider;
  private final f.a.Provider<AppLogger> loggerProvider;

  public ProvideOnboardingFactory(ContextModule contextModule, f.a.Provider<ClientPrefs> provider, f.a.Provider<AppPrefs> provider2, f.a.Provider<ResourceProvider> provider3, f.a.Provider<ABTest> provider4, f.a.Provider<AppLogger> provider5) {
    this.module = contextModule;
    this.clientPrefsProvider = provider;
    this.appPrefsProvider = provider2;
    this.resourceProviderProvider = provider3;
    this.abTestProvider = provider4;
    this.loggerProvider = provider5;
  }

  public static ProvideOnboardingFactory create(ContextModule contextModule, f.a.Provider<ClientPrefs> provider, f.a.Provider<AppPrefs> provider2, f.a.Provider<ResourceProvider> provider3, f.a.Provider<ABTest> provider4, f.a.Provider<AppLogger> provider5) {
    return new ProvideOnboardingFactory(contextModule, provider, provider2, provider3, provider4, provider5);
  }

  /**
   * The argument order is the one provideOnboardingPresenter expects. ClientPrefs and AppPrefs are
   * distinct types, so swapping them fails to compile rather than misrouting.
   */
  public static OnboardingManager provideOnboarding(ContextModule contextModule, ClientPrefs clientPrefs, AppPrefs appPrefs, ResourceProvider resourceProvider, ABTest aBTest, AppLogger logger) {
    return d.b.Preconditions
                                   .checkNotNull(contextModule.provideOnboardingPresenter(clientPrefs, appPrefs, resourceProvider, aBTest, logger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OnboardingManager get() {
    // All five providers are resolved on every call, left to right, before the module runs. An
    // exception from any of them means no manager is built.
    return provideOnboarding(this.module, this.clientPrefsProvider.get(), this.appPrefsProvider.get(), this.resourceProviderProvider.get(), this.abTestProvider.get(), this.loggerProvider.get());
  }
}
