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

import d.b.c_2;

import f.a.a_2;

/**
 * Creates a fresh SessionManager on each get(). Nothing is cached here, so whether instances are
 * shared depends only on the providers passed in.
 */
public final class SessionFactory implements c_2<SessionManager> {
  private final a_2<DeviceInfo> preferences;

  private final a_2<ClientInfoStore> sessionSettings;

  private final a_2<PromoRepository> locationStore;

  private final a_2<PaymentRepository> apiService;

  private final a_2<CreditCardRepository> accountManager;

  private final a_2<AddressRepository> userProfile;

  private final a_2<OrderRepository> tariffRepository;

  private final a_2<DriversRepository> orderRepository;

  private final a_2<AppLogger> logger;

  private final a_2<Logger> featureFlags;

  public SessionFactory(a_2<DeviceInfo> preferences, a_2<ClientInfoStore> sessionSettings,
      a_2<PromoRepository> locationStore, a_2<PaymentRepository> apiService,
      a_2<CreditCardRepository> accountManager, a_2<AddressRepository> userProfile,
      a_2<OrderRepository> tariffRepository, a_2<DriversRepository> orderRepository,
      a_2<AppLogger> logger, a_2<Logger> featureFlags) {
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
   * Static counterpart of the constructor. It takes the same ten providers in the same order and
   * stores them unchanged.
   */
  public static SessionFactory create(a_2<DeviceInfo> preferences,
      a_2<ClientInfoStore> sessionSettings, a_2<PromoRepository> locationStore,
      a_2<PaymentRepository> apiService, a_2<CreditCardRepository> accountManager,
      a_2<AddressRepository> userProfile, a_2<OrderRepository> tariffRepository,
      a_2<DriversRepository> orderRepository, a_2<AppLogger> logger,
      a_2<Logger> featureFlags) {
    return new SessionFactory(preferences, sessionSettings, locationStore, apiService, accountManager, userProfile, tariffRepository, orderRepository, logger, featureFlags);
  }

  @Override
  public SessionManager get() {
    // Providers are resolved in field order and passed by position to SessionManager. Every
    // parameter type differs, so a swapped argument fails to compile rather than wiring the wrong
    // dependency.
    return new SessionManager(preferences.get(), sessionSettings.get(), locationStore.get(),
        apiService.get(), accountManager.get(), userProfile.get(), tariffRepository.get(), orderRepository.get(), logger.get(), featureFlags.get());
  }
}
