package com.zennomex.presentation.trackingorderdetails.presenter;

import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceUtils;

import f.a.a_2;

/**
 * Takes the same six dependency types as TrackingOrderDetailsPresenterFactory and differs only in
 * building TrackingOrderDetailsPresenterImplV2.
 */
public final class TrackingOrderDetailsPresenterV2Factory
    implements d.b.c_2<TrackingOrderDetailsPresenterImplV2> {
  private final a_2<OrderOptionsInteractor> orderOptionsInteractorProvider;
  private final a_2<OrderService> orderServiceProvider;
  private final a_2<DriverTracker> driverTrackerProvider;
  private final a_2<DeviceHelper> deviceHelperProvider;
  private final a_2<TimeUtils> timeUtilsProvider;
  private final a_2<ResourceUtils> resourceUtilsProvider;

  /**
   * Stores the suppliers unchecked, and nothing is resolved until get().
   */
  public TrackingOrderDetailsPresenterV2Factory(
      a_2<OrderOptionsInteractor> orderOptionsInteractorProvider,
      a_2<OrderService> orderServiceProvider,
      a_2<DriverTracker> driverTrackerProvider,
      a_2<DeviceHelper> deviceHelperProvider,
      a_2<TimeUtils> timeUtilsProvider,
      a_2<ResourceUtils> resourceUtilsProvider) {
    this.orderOptionsInteractorProvider = orderOptionsInteractorProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.driverTrackerProvider = driverTrackerProvider;
    this.deviceHelperProvider = deviceHelperProvider;
    this.timeUtilsProvider = timeUtilsProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
  }

  @Override
  public TrackingOrderDetailsPresenterImplV2 get() {
    // Order must match the V2 constructor: OrderOptionsInteractor, OrderService, DriverTracker,
    // DeviceHelper, TimeUtils, ResourceUtils. Every call creates a new presenter.
    return new TrackingOrderDetailsPresenterImplV2(
        orderOptionsInteractorProvider.get(),
        orderServiceProvider.get(),
        driverTrackerProvider.get(),
        deviceHelperProvider.get(),
        timeUtilsProvider.get(),
        resourceUtilsProvider.get());
  }

  /**
   * Equivalent to the constructor, so keep both parameter lists in step.
   */
  public static TrackingOrderDetailsPresenterV2Factory create(
      a_2<OrderOptionsInteractor> orderOptionsInteractorProvider,
      a_2<OrderService> orderServiceProvider,
      a_2<DriverTracker> driverTrackerProvider,
      a_2<DeviceHelper> deviceHelperProvider,
      a_2<TimeUtils> timeUtilsProvider,
      a_2<ResourceUtils> resourceUtilsProvider) {
    return new TrackingOrderDetailsPresenterV2Factory(
        orderOptionsInteractorProvider,
        orderServiceProvider,
        driverTrackerProvider,
        deviceHelperProvider,
        timeUtilsProvider,
        resourceUtilsProvider);
  }
}
