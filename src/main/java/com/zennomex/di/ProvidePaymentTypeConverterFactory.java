/*
 * Supplies the PaymentTypeConverter built by AppModule.providePaymentTypeConverter(). That method
 * needs no other bindings, so the factory holds only the module and get() forwards it to the
 * static method.
 */
package com.zennomex.di;

import com.zennomex.converter.PaymentTypeConverter;

public final class ProvidePaymentTypeConverterFactory implements dagger.internal.Factory<PaymentTypeConverter> {
  private final AppModule module;

  public ProvidePaymentTypeConverterFactory(AppModule appModule) {
    this.module = appModule;
  }

  public static ProvidePaymentTypeConverterFactory create(AppModule appModule) {
    return new ProvidePaymentTypeConverterFactory(appModule);
  }

  /**
   * A null converter from the module throws NullPointerException here.
   */
  public static PaymentTypeConverter providePaymentTypeConverter(AppModule appModule) {
    return dagger.internal.Preconditions
                                      .checkNotNull(appModule.providePaymentTypeConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PaymentTypeConverter get() {
    return providePaymentTypeConverter(this.module);
  }
}
