/*
 * Dagger factory for StartupTaskImpl: it holds ten providers and on every get() resolves each one
 * and builds a new task from them. Nothing is cached here, and the providers are only consulted
 * when get() runs.
 */
package com.zennomex.di.startup;

import com.zennomex.abtesting.ABTest;
import com.zennomex.analytics2.TariffsRepository;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.device2.DeviceInfo;
import com.zennomex.logger.AppLogger;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.util.AppNotifier;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupTaskFactory implements Factory<StartupTaskImpl> {
  /**
   * Field names do not describe the supplied types, for example preferences yields DeviceInfo and
   * deviceRegistry yields ClientPrefs; follow the Provider type.
   */
  private final Provider<DeviceInfo> preferences;

  private final Provider<TariffsRepository> settings;

  private final Provider<ApiRepository> apiClient;

  private final Provider<ResourceProvider> localeProvider;

  private final Provider<DeviceHelper> versionProvider;

  private final Provider<AppPrefs> localeStore;

  private final Provider<ClientPrefs> deviceRegistry;

  private final Provider<AppLogger> logger;

  private final Provider<AppNotifier> appSettings;

  private final Provider<ABTest> abTest;

  public StartupTaskFactory(Provider<DeviceInfo> preferences,
      Provider<TariffsRepository> settings, Provider<ApiRepository> apiClient,
      Provider<ResourceProvider> localeProvider, Provider<DeviceHelper> versionProvider,
      Provider<AppPrefs> localeStore, Provider<ClientPrefs> deviceRegistry,
      Provider<AppLogger> logger, Provider<AppNotifier> appSettings, Provider<ABTest> abTest) {
    this.preferences = preferences;
    this.settings = settings;
    this.apiClient = apiClient;
    this.localeProvider = localeProvider;
    this.versionProvider = versionProvider;
    this.localeStore = localeStore;
    this.deviceRegistry = deviceRegistry;
    this.logger = logger;
    this.appSettings = appSettings;
    this.abTest = abTest;
  }

  /**
   * Static entry point for generated component code; forwards the providers unchanged.
   */
  public static StartupTaskFactory create(Provider<DeviceInfo> preferences,
      Provider<TariffsRepository> settings, Provider<ApiRepository> apiClient,
      Provider<ResourceProvider> localeProvider, Provider<DeviceHelper> versionProvider,
      Provider<AppPrefs> localeStore, Provider<ClientPrefs> deviceRegistry,
      Provider<AppLogger> logger, Provider<AppNotifier> appSettings, Provider<ABTest> abTest) {
    return new StartupTaskFactory(preferences, settings, apiClient, localeProvider, versionProvider, localeStore, deviceRegistry, logger, appSettings, abTest);
  }

  @Override
  public StartupTaskImpl get() {
    // Positional arguments must keep the StartupTaskImpl constructor order: device info, tariffs
    // repository, API repository, resource provider, device helper, app prefs, client prefs,
    // logger, notifier, A/B test.
    return new StartupTaskImpl(preferences.get(), settings.get(), apiClient.get(),
        localeProvider.get(), versionProvider.get(), localeStore.get(),
        deviceRegistry.get(), logger.get(), appSettings.get(), abTest.get());
  }
}
