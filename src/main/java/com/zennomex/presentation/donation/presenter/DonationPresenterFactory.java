/*
 * Produces a DonationPresenterImpl from a DonationInteractor provider plus four support providers.
 * The constructor or create() store them unchanged and nothing is looked up until get() runs, so
 * each get() yields a separate presenter built from whatever the providers return at that moment.
 */
package com.zennomex.presentation.donation.presenter;

import com.zennomex.di.settings.DonationInteractor;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The field order matches both the constructor parameters and the arguments that get() passes
 * positionally to the presenter constructor.
 */
public final class DonationPresenterFactory implements Factory<DonationPresenterImpl> {
  private final Provider<DonationInteractor> donationApiProvider;
  private final Provider<ResourceProvider> trackerProvider;
  private final Provider<DeviceHelper> configProvider;
  private final Provider<CallbackRegistry> resourceProvider;
  private final Provider<ErrorLogger> errorLoggerProvider;

  public DonationPresenterFactory(Provider<DonationInteractor> donationApiProvider, Provider<ResourceProvider> trackerProvider, Provider<DeviceHelper> configProvider, Provider<CallbackRegistry> resourceProvider, Provider<ErrorLogger> errorLoggerProvider) {
    this.donationApiProvider = donationApiProvider;
    this.trackerProvider = trackerProvider;
    this.configProvider = configProvider;
    this.resourceProvider = resourceProvider;
    this.errorLoggerProvider = errorLoggerProvider;
  }

  public static DonationPresenterFactory create(Provider<DonationInteractor> donationApiProvider, Provider<ResourceProvider> trackerProvider, Provider<DeviceHelper> configProvider, Provider<CallbackRegistry> resourceProvider, Provider<ErrorLogger> errorLoggerProvider) {
    return new DonationPresenterFactory(donationApiProvider, trackerProvider, configProvider, resourceProvider, errorLoggerProvider);
  }

  /**
   * Resolves the five providers left to right; a null provider field throws NullPointerException
   * here rather than at construction, because no check happens earlier.
   */
  @Override
  public DonationPresenterImpl get() {
    return new DonationPresenterImpl(donationApiProvider.get(), trackerProvider.get(), configProvider.get(), resourceProvider.get(), errorLoggerProvider.get());
  }
}
