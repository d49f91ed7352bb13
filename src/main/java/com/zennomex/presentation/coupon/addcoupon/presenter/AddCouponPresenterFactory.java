/*
 * Supplies AddCouponPresenterImpl instances to Dagger from seven Providers fixed at construction.
 * Each get() call asks all seven Providers for a value in field order and passes those values by
 * position to a new presenter. The factory therefore keeps no presenter between calls, and any
 * exception thrown by a Provider propagates out of get().
 */
package com.zennomex.presentation.coupon.addcoupon.presenter;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.di.pricing.PromoInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddCouponPresenterFactory  implements Factory<AddCouponPresenterImpl> {
  /**
   * Field names are unrelated to their types: this field holds the ClientInteractor provider, and
   * userRepository holds the PromoInteractor one.
   */
  private final Provider<ClientInteractor> couponRepository;

  private final Provider<PromoInteractor> userRepository;

  private final Provider<CallbackRegistry> interactor;

  private final Provider<DeviceHelper> analytics;

  private final Provider<ResourceProvider> router;

  private final Provider<AppLogger> logger;

  private final Provider<ErrorLogger> errorLogger;

  /**
   * Stores the Providers without calling them, so building the factory creates no dependency;
   * values are drawn only when get() runs.
   */
  public AddCouponPresenterFactory(Provider<ClientInteractor> couponRepository,
      Provider<PromoInteractor> userRepository, Provider<CallbackRegistry> interactor,
      Provider<DeviceHelper> analytics, Provider<ResourceProvider> router, Provider<AppLogger> logger,
      Provider<ErrorLogger> errorLogger) {
    this.couponRepository = couponRepository;
    this.userRepository = userRepository;
    this.interactor = interactor;
    this.analytics = analytics;
    this.router = router;
    this.logger = logger;
    this.errorLogger = errorLogger;
  }

  @Override
  public AddCouponPresenterImpl get() {
    // Order must match the AddCouponPresenterImpl constructor: ClientInteractor, PromoInteractor,
    // CallbackRegistry, DeviceHelper, ResourceProvider, AppLogger, ErrorLogger. Go by the types, not
    // the field names.
    return new AddCouponPresenterImpl(couponRepository.get(), userRepository.get(), interactor.get(), analytics.get(), router.get(), logger.get(), errorLogger.get());
  }

  public static AddCouponPresenterFactory create(Provider<ClientInteractor> couponRepository,
      Provider<PromoInteractor> userRepository, Provider<CallbackRegistry> interactor,
      Provider<DeviceHelper> analytics, Provider<ResourceProvider> router, Provider<AppLogger> logger,
      Provider<ErrorLogger> errorLogger) {
    return new AddCouponPresenterFactory(couponRepository, userRepository, interactor, analytics, router, logger, errorLogger);
  }
}
