package com.zennomex.di.driver;

import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.driver.tracking.DriversRepository;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.preferences.ClientPrefs;

import d.b.c_2;

import f.a.a_2;

/**
 * Creates a new DriverTrackerImpl on each get(), resolving all four providers at that time. Being
 * in the same package lets it reach the non-public constructor.
 */
public final class DriverTrackerFactory implements c_2<DriverTrackerImpl> {
  private final a_2<OrderOptionsInteractor> tariffSource;

  private final a_2<OrderRepository> configStore;

  private final a_2<DriversRepository> driverRepository;

  private final a_2<ClientPrefs> userProfile;

  public DriverTrackerFactory(a_2<OrderOptionsInteractor> tariffSource,
      a_2<OrderRepository> configStore, a_2<DriversRepository> driverRepository,
      a_2<ClientPrefs> userProfile) {
    this.tariffSource = tariffSource;
    this.configStore = configStore;
    this.driverRepository = driverRepository;
    this.userProfile = userProfile;
  }

  public static DriverTrackerFactory create(a_2<OrderOptionsInteractor> tariffSource,
      a_2<OrderRepository> configStore, a_2<DriversRepository> driverRepository,
      a_2<ClientPrefs> userProfile) {
    return new DriverTrackerFactory(tariffSource, configStore, driverRepository, userProfile);
  }

  @Override
  public DriverTrackerImpl get() {
    // Argument order matches the DriverTrackerImpl constructor, with tariffSource first.
    return new DriverTrackerImpl(tariffSource.get(), configStore.get(), driverRepository.get(), userProfile.get());
  }
}
