/*
 * Dagger factory for DriverTrackerImpl: it keeps four providers and, on each get(), pulls one
 * instance from each and builds a new tracker with them. The factory itself caches nothing, so any
 * scoping comes from the providers or the component.
 */
package com.zennomex.di.driver;

import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.driver.tracking.DriversRepository;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.preferences.ClientPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriverTrackerFactory implements Factory<DriverTrackerImpl> {
  private final Provider<OrderOptionsInteractor> tariffSource;

  private final Provider<OrderRepository> configStore;

  private final Provider<DriversRepository> driverRepository;

  private final Provider<ClientPrefs> userProfile;

  public DriverTrackerFactory(Provider<OrderOptionsInteractor> tariffSource,
      Provider<OrderRepository> configStore, Provider<DriversRepository> driverRepository,
      Provider<ClientPrefs> userProfile) {
    this.tariffSource = tariffSource;
    this.configStore = configStore;
    this.driverRepository = driverRepository;
    this.userProfile = userProfile;
  }

  /**
   * Static entry point for generated component code; it only forwards the providers to the
   * constructor in the same order.
   */
  public static DriverTrackerFactory create(Provider<OrderOptionsInteractor> tariffSource,
      Provider<OrderRepository> configStore, Provider<DriversRepository> driverRepository,
      Provider<ClientPrefs> userProfile) {
    return new DriverTrackerFactory(tariffSource, configStore, driverRepository, userProfile);
  }

  @Override
  public DriverTrackerImpl get() {
    // Arguments are positional and must follow the constructor order: tariff source, order
    // repository, drivers repository, client prefs. The field names do not name those types.
    return new DriverTrackerImpl(tariffSource.get(), configStore.get(), driverRepository.get(), userProfile.get());
  }
}
