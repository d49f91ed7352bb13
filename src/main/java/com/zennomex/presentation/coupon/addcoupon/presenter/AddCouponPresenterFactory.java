package com.zennomex.presentation.coupon.addcoupon.presenter;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.di.pricing.PromoInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

/**
 * Holders are kept and read only inside get(), so each call builds a new AddCouponPresenterImpl
 * from newly obtained dependencies.
 */
public final class AddCouponPresenterFactory  implements c_2<AddCouponPresenterImpl> {
  private final a_2<ClientInteractor> couponRepository;

  private final a_2<PromoInteractor> userRepository;

  private final a_2<CallbackRegistry> interactor;

  private final a_2<DeviceHelper> analytics;

  private final a_2<ResourceUtils> router;

  private final a_2<AppLogger> logger;

  private final a_2<ErrorLogger> errorLogger;

  public AddCouponPresenterFactory(a_2<ClientInteractor> couponRepository,
      a_2<PromoInteractor> userRepository, a_2<CallbackRegistry> interactor,
      a_2<DeviceHelper> analytics, a_2<ResourceUtils> router, a_2<AppLogger> logger,
      a_2<ErrorLogger> errorLogger) {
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
    // CallbackRegistry, DeviceHelper, ResourceUtils, AppLogger, ErrorLogger. Go by the types, not
    // the field names.
    return new AddCouponPresenterImpl(couponRepository.get(), userRepository.get(), interactor.get(), analytics.get(), router.get(), logger.get(), errorLogger.get());
  }

  /**
   * Equivalent to the constructor, with the same parameter order.
   */
  public static AddCouponPresenterFactory create(a_2<ClientInteractor> couponRepository,
      a_2<PromoInteractor> userRepository, a_2<CallbackRegistry> interactor,
      a_2<DeviceHelper> analytics, a_2<ResourceUtils> router, a_2<AppLogger> logger,
      a_2<ErrorLogger> errorLogger) {
    return new AddCouponPresenterFactory(couponRepository, userRepository, interactor, analytics, router, logger, errorLogger);
  }
}
