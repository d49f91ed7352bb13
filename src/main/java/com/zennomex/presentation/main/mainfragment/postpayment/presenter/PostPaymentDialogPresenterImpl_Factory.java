package com.zennomex.presentation.main.mainfragment.postpayment.presenter;

import com.zennomex.di.network.PayServiceInteractor;
import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.ResourceProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a new PostPaymentDialogPresenterImpl on every get(), reading each provider at that
 * moment.
 */
public final class PostPaymentDialogPresenterImpl_Factory implements c_2<PostPaymentDialogPresenterImpl> {
  private final a_2<PaymentsInteractor> orderRepository;
  private final a_2<OrderService> orderService;
  private final a_2<PayServiceInteractor> paymentService;
  private final a_2<ResourceProvider> settings;
  private final a_2<AppLogger> logger;

  public PostPaymentDialogPresenterImpl_Factory(a_2<PaymentsInteractor> orderRepository,
      a_2<OrderService> orderService, a_2<PayServiceInteractor> paymentService,
      a_2<ResourceProvider> settings, a_2<AppLogger> logger) {
    this.orderRepository = orderRepository;
    this.orderService = orderService;
    this.paymentService = paymentService;
    this.settings = settings;
    this.logger = logger;
  }

  public static PostPaymentDialogPresenterImpl_Factory create(
      a_2<PaymentsInteractor> orderRepository, a_2<OrderService> orderService,
      a_2<PayServiceInteractor> paymentService, a_2<ResourceProvider> settings,
      a_2<AppLogger> logger) {
    return new PostPaymentDialogPresenterImpl_Factory(orderRepository, orderService, paymentService, settings, logger);
  }

  @Override
  public PostPaymentDialogPresenterImpl get() {
    // Argument order follows the presenter's constructor: orderRepository supplies the
    // PaymentsInteractor and settings the ResourceProvider. Providers are not checked on
    // construction, so a null one fails here with NullPointerException.
    return new PostPaymentDialogPresenterImpl(orderRepository.get(), orderService.get(), paymentService.get(), settings.get(), logger.get());
  }
}
