package com.zennomex.presentation.coupon.couponslist.presenter;

import com.zennomex.di.pricing.PromoInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeeplinkParser;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;
import com.squareup.picasso.Picasso;

import d.b.c_2;
import f.a.a_2;

/**
 * Each get() reads all seven holders and constructs a new CouponsListPresenterImpl; nothing is
 * cached between calls.
 */
public final class CouponsListPresenterFactory  implements c_2<CouponsListPresenterImpl> {
  private final a_2<PromoInteractor> userRepository;

  private final a_2<CallbackRegistry> interactor;

  private final a_2<DeviceHelper> analytics;

  private final a_2<DeeplinkParser> config;

  private final a_2<Picasso> picasso;

  private final a_2<ResourceUtils> router;

  private final a_2<AppLogger> logger;

  public CouponsListPresenterFactory(a_2<PromoInteractor> userRepository,
      a_2<CallbackRegistry> interactor, a_2<DeviceHelper> analytics,
      a_2<DeeplinkParser> config, a_2<Picasso> picasso, a_2<ResourceUtils> router,
      a_2<AppLogger> logger) {
    this.userRepository = userRepository;
    this.interactor = interactor;
    this.analytics = analytics;
    this.config = config;
    this.picasso = picasso;
    this.router = router;
    this.logger = logger;
  }

  @Override
  public CouponsListPresenterImpl get() {
    // Order follows the constructor: PromoInteractor, CallbackRegistry, DeviceHelper,
    // DeeplinkParser, Picasso, ResourceUtils, AppLogger. Go by the types, not the field names.
    return new CouponsListPresenterImpl(userRepository.get(), interactor.get(), analytics.get(), config.get(), picasso.get(), router.get(), logger.get());
  }

  /**
   * Same as the constructor; the holders are not read until get().
   */
  public static CouponsListPresenterFactory create(a_2<PromoInteractor> userRepository,
      a_2<CallbackRegistry> interactor, a_2<DeviceHelper> analytics,
      a_2<DeeplinkParser> config, a_2<Picasso> picasso, a_2<ResourceUtils> router,
      a_2<AppLogger> logger) {
    return new CouponsListPresenterFactory(userRepository, interactor, analytics, config, picasso, router, logger);
  }
}
