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

import d.b.c_2;

import f.a.a_2;

/**
 * Creates a new StartupTaskImpl on each get(). apiClient is resolved and passed on each time as
 * the third argument.
 */
public final class StartupTaskFactory implements c_2<StartupTaskImpl> {
  private final a_2<DeviceInfo> preferences;

  private final a_2<TariffsRepository> settings;

  private final a_2<ApiRepository> apiClient;

  private final a_2<ResourceProvider> localeProvider;

  private final a_2<DeviceHelper> versionProvider;

  private final a_2<AppPrefs> localeStore;

  private final a_2<ClientPrefs> deviceRegistry;

  private final a_2<AppLogger> logger;

  private final a_2<AppNotifier> appSettings;

  private final a_2<ABTest> abTest;

  /**
   * Only stores the providers; none is resolved until get().
   */
  public StartupTaskFactory(a_2<DeviceInfo> preferences,
      a_2<TariffsRepository> settings, a_2<ApiRepository> apiClient,
      a_2<ResourceProvider> localeProvider, a_2<DeviceHelper> versionProvider,
      a_2<AppPrefs> localeStore, a_2<ClientPrefs> deviceRegistry,
      a_2<AppLogger> logger, a_2<AppNotifier> appSettings, a_2<ABTest> abTest) {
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
   * Static counterpart of the constructor, taking the same ten providers in the same order.
   */
  public static StartupTaskFactory create(a_2<DeviceInfo> preferences,
      a_2<TariffsRepository> settings, a_2<ApiRepository> apiClient,
      a_2<ResourceProvider> localeProvider, a_2<DeviceHelper> versionProvider,
      a_2<AppPrefs> localeStore, a_2<ClientPrefs> deviceRegistry,
      a_2<AppLogger> logger, a_2<AppNotifier> appSettings, a_2<ABTest> abTest) {
    return new StartupTaskFactory(preferences, settings, apiClient, localeProvider, versionProvider, localeStore, deviceRegistry, logger, appSettings, abTest);
  }

  @Override
  public StartupTaskImpl get() {
    // Arguments follow the StartupTaskImpl constructor order. All ten types differ, so a misplaced
    // argument fails to compile.
    return new StartupTaskImpl(preferences.get(), settings.get(), apiClient.get(),
        localeProvider.get(), versionProvider.get(), localeStore.get(),
        deviceRegistry.get(), logger.get(), appSettings.get(), abTest.get());
  }
}
