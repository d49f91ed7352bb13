/*
 * Dagger factory for SessionManager: it stores ten providers and, on each get(), resolves every
 * one of them and passes the results to a new SessionManager. No dependency is looked up when the
 * factory is built, only when get() runs.
 */
package com.zennomex.di.session;

import com.zennomex.auth.ClientInfoStore;
import com.zennomex.creditcards.CreditCardRepository;
import com.zennomex.creditcards.PaymentRepository;
import com.zennomex.device2.DeviceInfo;
import com.zennomex.driver.tracking.DriversRepository;
import com.zennomex.errorreporting.Logger;
import com.zennomex.logger.AppLogger;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.promocard.PromoRepository;
import com.zennomex.search.AddressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<SessionManager> {
  /**
   * Field names here do not match the types they supply: for example, orderRepository yields a
   * DriversRepository and tariffRepository an OrderRepository. Go by the Provider type when
   * wiring.
   */
  private final Provider<DeviceInfo> preferences;

  private final Provider<ClientInfoStore> sessionSettings;

  private final Provider<PromoRepository> locationStore;

  private final Provider<PaymentRepository> apiService;

  private final Provider<CreditCardRepository> accountManager;

  private final Provider<AddressRepository> userProfile;

  private final Provider<OrderRepository> tariffRepository;

  private final Provider<DriversRepository> orderRepository;

  private final Provider<AppLogger> logger;

  private final Provider<Logger> featureFlags;

  public SessionFactory(Provider<DeviceInfo> preferences, Provider<ClientInfoStore> sessionSettings,
      Provider<PromoRepository> locationStore, Provider<PaymentRepository> apiService,
      Provider<CreditCardRepository> accountManager, Provider<AddressRepository> userProfile,
      Provider<OrderRepository> tariffRepository, Provider<DriversRepository> orderRepository,
      Provider<AppLogger> logger, Provider<Logger> featureFlags) {
    this.preferences = preferences;
    this.sessionSettings = sessionSettings;
    this.locationStore = locationStore;
    this.apiService = apiService;
    this.accountManager = accountManager;
    this.userProfile = userProfile;
    this.tariffRepository = tariffRepository;
    this.orderRepository = orderRepository;
    this.logger = logger;
    this.featureFlags = featureFlags;
  }

  /**
   * Static creation entry point; forwards all providers unchanged in constructor order.
   */
  public static SessionFactory create(Provider<DeviceInfo> preferences,
      Provider<ClientInfoStore> sessionSettings, Provider<PromoRepository> locationStore,
      Provider<PaymentRepository> apiService, Provider<CreditCardRepository> accountManager,
      Provider<AddressRepository> userProfile, Provider<OrderRepository> tariffRepository,
      Provider<DriversRepository> orderRepository, Provider<AppLogger> logger,
      Provider<Logger> featureFlags) {
    return new SessionFactory(preferences, sessionSettings, locationStore, apiService, accountManager, userProfile, tariffRepository, orderRepository, logger, featureFlags);
  }

  @Override
  public SessionManager get() {
    // Arguments are positional, so their order must stay in step with the SessionManager
    // constructor. Each call builds a new manager and calls each provider once, in the order
    // listed.
    return new SessionManager(preferences.get(), sessionSettings.get(), locationStore.get(),
        apiService.get(), accountManager.get(), userProfile.get(), tariffRepository.get(), orderRepository.get(), logger.get(), featureFlags.get());
  }
}
