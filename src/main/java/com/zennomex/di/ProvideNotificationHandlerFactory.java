/*
 * Builds an OrderPriceDataMapper through AppModule.provideNotificationHandler from four
 * dependencies: an AppNotificationMapper, a CouponMapper, a PriceDropMapper and an ErrorLogger.
 * The constructor and create() store one provider per dependency, numbered in that order. Each
 * get() resolves all four providers and passes the values, with the module, to the static
 * provideNotificationHandler, which rejects a null result.
 */
package com.zennomex.di;

import com.zennomex.mapping.AppNotificationMapper;
import com.zennomex.mapping.CouponMapper;
import com.zennomex.mapping.OrderPriceDataMapper;
import com.zennomex.mapping.PriceDropMapper;
import com.zennomex.errorlogging.ErrorLogger;

public final class ProvideNotificationHandlerFactory implements dagger.internal.Factory<OrderPriceDataMapper> {
  private final AppModule module;
  private final javax.inject.Provider<AppNotificationMapper> appNotificationMapperProvider;
  private final javax.inject.Provider<CouponMapper> couponMapperProvider;
  private final javax.inject.Provider<PriceDropMapper> priceDropMapperProvider;
  private final javax.inject.Provider<ErrorLogger> errorLoggerProvider;

  /**
   * provider through provider4 must arrive as the app-notification mapper, the coupon mapper, the
   * price-drop mapper and the logger; the differing generic types make a swapped order fail to
   * compile.
   */
  public ProvideNotificationHandlerFactory(AppModule appModule, javax.inject.Provider<AppNotificationMapper> provider, javax.inject.Provider<CouponMapper> provider2, javax.inject.Provider<PriceDropMapper> provider3, javax.inject.Provider<ErrorLogger> provider4) {
    this.module = appModule;
    this.appNotificationMapperProvider = provider;
    this.couponMapperProvider = provider2;
    this.priceDropMapperProvider = provider3;
    this.errorLoggerProvider = provider4;
  }

  public static ProvideNotificationHandlerFactory create(AppModule appModule, javax.inject.Provider<AppNotificationMapper> provider, javax.inject.Provider<CouponMapper> provider2, javax.inject.Provider<PriceDropMapper> provider3, javax.inject.Provider<ErrorLogger> provider4) {
    return new ProvideNotificationHandlerFactory(appModule, provider, provider2, provider3, provider4);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null; callers with
   * ready instances can use it directly.
   */
  public static OrderPriceDataMapper provideNotificationHandler(AppModule appModule, AppNotificationMapper appNotificationMapper, CouponMapper couponMapper, PriceDropMapper priceDropMapper, ErrorLogger errorLogger) {
    return dagger.internal.Preconditions
                                      .checkNotNull(appModule.provideNotificationHandler(appNotificationMapper, couponMapper, priceDropMapper, errorLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderPriceDataMapper get() {
    // Providers are called left to right, so the three mappers are obtained before the logger, and
    // nothing is cached between calls.
    return provideNotificationHandler(this.module, this.appNotificationMapperProvider.get(), this.couponMapperProvider.get(), this.priceDropMapperProvider.get(), this.errorLoggerProvider.get());
  }
}
