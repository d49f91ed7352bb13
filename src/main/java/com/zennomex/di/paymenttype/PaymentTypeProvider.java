/*
 * Gives the injection graph a way to build PaymentsInteractorImpl on request. The five providers,
 * for payment and credit-card repositories, a payment-info factory, an error logger and a
 * payment-type converter, are stored unresolved by the constructor or create(), and get() pulls
 * one value from each and hands them to a new interactor.
 */
package com.zennomex.di.paymenttype;

import com.zennomex.converter.PaymentTypeConverter;
import com.zennomex.creditcards.CreditCardRepository;
import com.zennomex.creditcards.PaymentRepository;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.PaymentInfoFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PaymentsInteractorImpl from five dependencies, including an ErrorLogger and a
 * PaymentTypeConverter.
 */
public final class PaymentTypeProvider implements Factory<PaymentsInteractorImpl> {
  private final Provider<PaymentRepository> paymentTypeHolderProvider;

  private final Provider<CreditCardRepository> paymentTypeStoreProvider;

  private final Provider<PaymentInfoFactory> serviceConfigProvider;

  private final Provider<ErrorLogger> errorLoggerProvider;

  private final Provider<PaymentTypeConverter> paymentTypeConverterProvider;

  public PaymentTypeProvider(Provider<PaymentRepository> paymentTypeHolderProvider,
      Provider<CreditCardRepository> paymentTypeStoreProvider,
      Provider<PaymentInfoFactory> serviceConfigProvider,
      Provider<ErrorLogger> errorLoggerProvider,
      Provider<PaymentTypeConverter> paymentTypeConverterProvider) {
    this.paymentTypeHolderProvider = paymentTypeHolderProvider;
    this.paymentTypeStoreProvider = paymentTypeStoreProvider;
    this.serviceConfigProvider = serviceConfigProvider;
    this.errorLoggerProvider = errorLoggerProvider;
    this.paymentTypeConverterProvider = paymentTypeConverterProvider;
  }
  /**
   * Static entry point that forwards the five providers unchanged to the constructor.
   */
  public static PaymentTypeProvider create(Provider<PaymentRepository> paymentTypeHolderProvider,
      Provider<CreditCardRepository> paymentTypeStoreProvider,
      Provider<PaymentInfoFactory> serviceConfigProvider,
      Provider<ErrorLogger> errorLoggerProvider,
      Provider<PaymentTypeConverter> paymentTypeConverterProvider) {
    return new PaymentTypeProvider(paymentTypeHolderProvider, paymentTypeStoreProvider, serviceConfigProvider, errorLoggerProvider, paymentTypeConverterProvider);
  }
  @Override
  public PaymentsInteractorImpl get() {
    // The values are resolved left to right in the constructor's parameter order; any sharing
    // lives in the providers themselves, so this call always constructs a new
    // PaymentsInteractorImpl even when its dependencies are shared.
    return new PaymentsInteractorImpl(paymentTypeHolderProvider.get(),paymentTypeStoreProvider.get(),serviceConfigProvider.get(),errorLoggerProvider.get(),paymentTypeConverterProvider.get());
  }
}
