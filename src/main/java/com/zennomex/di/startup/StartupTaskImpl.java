/*
 * Runs two startup jobs as Completables. syncParams clears cached tariff data when the stored
 * version code is below 10 or the UI language changed, then asks the A/B testing client for fresh
 * parameters, ignoring any failure of that last step. resetSession adjusts stored identifiers and
 * flags: it drops the push token and advertising id when the stored app version is below the
 * minimum, resets the onboarding flag, refreshes tokens and handles first-install or
 * outdated-version cleanup.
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

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Locale;

import timber.log.Timber;

public class StartupTaskImpl implements StartupTask {

  private final DeviceInfo preferences;
  private final TariffsRepository settings;
  private final ResourceProvider localeProvider;
  private final DeviceHelper versionProvider;
  private final AppLogger logger;
  private final ABTest abTest;
  private final AppNotifier appSettings;
  private final AppPrefs localeStore;
  private final ClientPrefs deviceRegistry;

  public StartupTaskImpl(
      DeviceInfo preferences,
      TariffsRepository settings,
      ApiRepository apiRepository,
      ResourceProvider localeProvider,
      DeviceHelper versionProvider,
      AppPrefs localeStore,
      ClientPrefs deviceRegistry,
      AppLogger logger,
      AppNotifier appSettings,
      ABTest abTest) {
    this.preferences = preferences;
    this.settings = settings;
    this.localeProvider = localeProvider;
    this.versionProvider = versionProvider;
    this.localeStore = localeStore;
    this.deviceRegistry = deviceRegistry;
    this.logger = logger;
    this.appSettings = appSettings;
    this.abTest = abTest;
  }

  @Override
  public Completable syncParams() {
    // Nothing runs until subscription, which andThen delays until the tariff step completes.
    // onErrorComplete covers only this part: callback errors are swallowed, while a
    // clearTariffData failure still fails syncParams and skips the update.
    Completable forceUpdate =
        Completable.create(emitter -> abTest.forceUpdateParams(true, 3, new ForceUpdateCallback(this, emitter)))
            .onErrorComplete();
    return Single.fromCallable(
            () -> {
              Locale currentLocale = localeProvider.currentLocale();
              Locale localeFromPrefs = localeStore.getLocale();
              boolean needToClearTariffs = false;
              // A stored version code below 10 is raised to 10 and forces a tariff clear. For
              // example, 3 becomes 10, while 10 or more is left as is.
              int clientVersionMin = 10;
              if (clientVersionMin > preferences.getStoredVersionCode()) {
                preferences.setStoredVersionCode(10);
                needToClearTariffs = true;
              }
              // A missing stored locale counts as a change, and only the language is compared.
              // Going from en_US to en_GB keeps tariffs, while switching to ru clears them and
              // stores the new locale.
              if (localeFromPrefs == null
                  || !localeFromPrefs.getLanguage().equals(currentLocale.getLanguage())) {
                needToClearTariffs = true;
                localeStore.setLocale(currentLocale);
              }
              return needToClearTariffs;
            })
        .flatMapCompletable(
            needToClearTariffs -> {
              if (needToClearTariffs) {
                return settings.clearTariffData();
              }
              return Completable.complete();
            })
        .andThen(forceUpdate);
  }

  @Override
  public Completable resetSession() {
    return Completable.fromAction(
        () -> {
          // Only whether the identifiers are present is logged, not their values
          Timber.d("Firebase token: %s", localeStore.getGcmToken() != null ? "set" : "absent");
          Timber.d("Advertising id: %s", localeStore.getAdvertisingId() != null ? "set" : "absent");
          // The outdated-channel branch below reads the app version after this block, so raising
          // it here can change which branch runs.
          if (versionProvider.isBelowMinimum(localeStore.getAppVersion())) {
            localeStore.setGcmToken(null);
            localeStore.setAdvertisingId(null);
            localeStore.setAppVersion(versionProvider.getMinVersionCode());
          }
          localeStore.setStartOnboardingShown(false);
          preferences.refreshTokens();
          // First run after install: log once, mark the install handled, and reset the onboarding
          // flags and the search choice. Otherwise, only a non-null stored version under the
          // minimum triggers channel cleanup.
          if (!localeStore.isAppInstallHandled()) {
            logger.logAddressSearchOpened();
            localeStore.setAppInstallHandled(Boolean.TRUE);
            localeStore.clearOnboardingFlags();
            deviceRegistry.removeUseGoogleSearch();
          } else if (localeStore.getAppVersion() != null
              && localeStore.getAppVersion() < versionProvider.getMinVersionCode()) {
            appSettings.clearOutdatedChannels(localeStore.getAppVersion());
          }
        });
  }
}
