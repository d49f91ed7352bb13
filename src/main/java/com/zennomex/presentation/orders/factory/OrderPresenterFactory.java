/*
 * Supplies OrdersPresenter instances to a Dagger graph: it keeps providers for the order service
 * and the error logger, and each get call takes one value from each and passes both to a new
 * presenter.
 */
package com.zennomex.presentation.orders.factory;

import com.zennomex.domain.order.OrderService;
import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderPresenterFactory implements Factory<OrdersPresenter> {
  private final Provider<OrderService> orderInteractorProvider;

  private final Provider<ErrorLogger> errorLoggerProvider;

  public OrderPresenterFactory(Provider<OrderService> orderInteractorProvider, Provider<ErrorLogger> errorLoggerProvider) {
    this.orderInteractorProvider = orderInteractorProvider;
    this.errorLoggerProvider = errorLoggerProvider;
  }

  @Override
  public OrdersPresenter get() {
    // Each call builds a new presenter; whether the service and logger are shared depends on what
    // the two providers return.
    return new OrdersPresenter(orderInteractorProvider.get(), errorLoggerProvider.get());
  }

  public static OrderPresenterFactory create(Provider<OrderService> orderInteractorProvider, Provider<ErrorLogger> errorLoggerProvider) {
    return new OrderPresenterFactory(orderInteractorProvider, errorLoggerProvider);
  }
}
