/*
 * Produces CouponsListPresenterImpl instances for Dagger from seven Providers stored at
 * construction, including one for Picasso and one for DeeplinkParser. Each get() call pulls a
 * value from every Provider and builds a new presenter from them in constructor order. The static
 * create only wraps the constructor.
 */
package com.zennomex.presentation.coupon.couponslist.presenter;

import com.zennomex.di.pricing.PromoInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeeplinkParser;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponsListPresenterFactory  implements Factory<CouponsListPresenterImpl> {
  /**
   * As in the sibling factories, field names do not describe what the fields hold: this one
   * carries the PromoInteractor provider, config carries the DeeplinkParser provider and router
   * carries the ResourceProvider provider.
   */
  private final Provider<PromoInteractor> userRepository;

  private final Provider<CallbackRegistry> interactor;

  private final Provider<DeviceHelper> analytics;

  private final Provider<DeeplinkParser> config;

  private final Provider<Picasso> picasso;

  private final Provider<ResourceProvider> router;

  private final Provider<AppLogger> logger;

  /**
   * Only keeps references, so no Provider is invoked until get(). A null argument therefore
   * surfaces there, as a NullPointerException.
   */
  public CouponsListPresenterFactory(Provider<PromoInteractor> userRepository,
      Provider<CallbackRegistry> interactor, Provider<DeviceHelper> analytics,
      Provider<DeeplinkParser> config, Provider<Picasso> picasso, Provider<ResourceProvider> router,
      Provider<AppLogger> logger) {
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
    // DeeplinkParser, Picasso, ResourceProvider, AppLogger. Go by the types, not the field names.
    return new CouponsListPresenterImpl(userRepository.get(), interactor.get(), analytics.get(), config.get(), picasso.get(), router.get(), logger.get());
  }

  public static CouponsListPresenterFactory create(Provider<PromoInteractor> userRepository,
      Provider<CallbackRegistry> interactor, Provider<DeviceHelper> analytics,
      Provider<DeeplinkParser> config, Provider<Picasso> picasso, Provider<ResourceProvider> router,
      Provider<AppLogger> logger) {
    return new CouponsListPresenterFactory(userRepository, interactor, analytics, config, picasso, router, logger);
  }
}
