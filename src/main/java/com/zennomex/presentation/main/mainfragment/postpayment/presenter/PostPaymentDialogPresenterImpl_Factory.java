/*
 * Builds PostPaymentDialogPresenterImpl instances for Dagger from five providers held since
 * construction. create only wraps the constructor. Each get call asks every provider for a value,
 * left to right, and passes the values to a new presenter, so two calls yield two presenters even
 * if the providers return shared objects.
 */
package com.zennomex.presentation.main.mainfragment.postpayment.presenter;

import com.zennomex.di.network.PayServiceInteractor;
import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostPaymentDialogPresenterImpl_Factory implements Factory<PostPaymentDialogPresenterImpl> {
  private final Provider<PaymentsInteractor> orderRepository;
  private final Provider<OrderService> orderService;
  private final Provider<PayServiceInteractor> paymentService;
  private final Provider<ResourceProvider> settings;
  private final Provider<AppLogger> logger;

  public PostPaymentDialogPresenterImpl_Factory(Provider<PaymentsInteractor> orderRepository,
      Provider<OrderService> orderService, Provider<PayServiceInteractor> paymentService,
      Provider<ResourceProvider> settings, Provider<AppLogger> logger) {
    // Providers are stored without null checks, so a null one only shows up as a
    // NullPointerException when get runs.
    this.orderRepository = orderRepository;
    this.orderService = orderService;
    this.paymentService = paymentService;
    this.settings = settings;
    this.logger = logger;
  }

  public static PostPaymentDialogPresenterImpl_Factory create(
      Provider<PaymentsInteractor> orderRepository, Provider<OrderService> orderService,
      Provider<PayServiceInteractor> paymentService, Provider<ResourceProvider> settings,
      Provider<AppLogger> logger) {
    return new PostPaymentDialogPresenterImpl_Factory(orderRepository, orderService, paymentService, settings, logger);
  }

  @Override
  public PostPaymentDialogPresenterImpl get() {
    // If one provider throws, the exception leaves get, and the providers after it are never
    // called.
    return new PostPaymentDialogPresenterImpl(orderRepository.get(), orderService.get(), paymentService.get(), settings.get(), logger.get());
  }
}
