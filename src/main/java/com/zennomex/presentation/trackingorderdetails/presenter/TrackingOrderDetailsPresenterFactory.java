package com.zennomex.presentation.trackingorderdetails.presenter;

import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceUtils;

import f.a.a_2;

/**
 * Same inputs as the V2 factory, but builds TrackingOrderDetailsPresenterImpl instead.
 */
public final class TrackingOrderDetailsPresenterFactory
    implements d.b.c_2<TrackingOrderDetailsPresenterImpl> {
  private final a_2<OrderOptionsInteractor> orderOptionsInteractorProvider;
  private final a_2<OrderService> orderServiceProvider;
  private final a_2<DriverTracker> driverTrackerProvider;
  private final a_2<DeviceHelper> deviceHelperProvider;
  private final a_2<TimeUtils> timeUtilsProvider;
  private final a_2<ResourceUtils> resourceUtilsProvider;

  /**
   * Null arguments are accepted and fail only when get() dereferences them.
   */
  public TrackingOrderDetailsPresenterFactory(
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
  public TrackingOrderDetailsPresenterImpl get() {
    // Dependencies are pulled left to right, once per call, and a failing get() leaves no
    // presenter built and skips the later ones.
    return new TrackingOrderDetailsPresenterImpl(
        orderOptionsInteractorProvider.get(),
        orderServiceProvider.get(),
        driverTrackerProvider.get(),
        deviceHelperProvider.get(),
        timeUtilsProvider.get(),
        resourceUtilsProvider.get());
  }

  /**
   * Mirrors the constructor parameter for parameter.
   */
  public static TrackingOrderDetailsPresenterFactory create(
      a_2<OrderOptionsInteractor> orderOptionsInteractorProvider,
      a_2<OrderService> orderServiceProvider,
      a_2<DriverTracker> driverTrackerProvider,
      a_2<DeviceHelper> deviceHelperProvider,
      a_2<TimeUtils> timeUtilsProvider,
      a_2<ResourceUtils> resourceUtilsProvider) {
    return new TrackingOrderDetailsPresenterFactory(
        orderOptionsInteractorProvider,
        orderServiceProvider,
        driverTrackerProvider,
        deviceHelperProvider,
        timeUtilsProvider,
        resourceUtilsProvider);
  }
}
