/*
 * Builds TrackingOrderDetailsPresenterImplV2 instances for Dagger. It uses the same six dependency
 * types, in the same order, as TrackingOrderDetailsPresenterFactory. The constructor and create
 * only keep the providers, and get pulls one value from each and passes them by position to the V2
 * constructor. The two factories target different presenter classes, so a change to one
 * presenter's constructor needs matching edits only in its own factory.
 */
package com.zennomex.presentation.trackingorderdetails.presenter;

import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import javax.inject.Provider;

public final class TrackingOrderDetailsPresenterV2Factory
    implements dagger.internal.Factory<TrackingOrderDetailsPresenterImplV2> {
  /**
   * Each field is final and written once, in the constructor. get dereferences all six, so a null
   * provider shows up as a NullPointerException on the first get rather than at construction.
   */
  private final Provider<OrderOptionsInteractor> orderOptionsInteractorProvider;
  private final Provider<OrderService> orderServiceProvider;
  private final Provider<DriverTracker> driverTrackerProvider;
  private final Provider<DeviceHelper> deviceHelperProvider;
  private final Provider<TimeUtils> timeUtilsProvider;
  private final Provider<ResourceProvider> resourceUtilsProvider;

  public TrackingOrderDetailsPresenterV2Factory(
      Provider<OrderOptionsInteractor> orderOptionsInteractorProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<DriverTracker> driverTrackerProvider,
      Provider<DeviceHelper> deviceHelperProvider,
      Provider<TimeUtils> timeUtilsProvider,
      Provider<ResourceProvider> resourceUtilsProvider) {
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
    // DeviceHelper, TimeUtils, ResourceProvider. Every call creates a new presenter.
    return new TrackingOrderDetailsPresenterImplV2(
        orderOptionsInteractorProvider.get(),
        orderServiceProvider.get(),
        driverTrackerProvider.get(),
        deviceHelperProvider.get(),
        timeUtilsProvider.get(),
        resourceUtilsProvider.get());
  }

  /**
   * Static factory method with the same parameter order as the constructor. It does no caching, so
   * two calls give two independent factories.
   */
  public static TrackingOrderDetailsPresenterV2Factory create(
      Provider<OrderOptionsInteractor> orderOptionsInteractorProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<DriverTracker> driverTrackerProvider,
      Provider<DeviceHelper> deviceHelperProvider,
      Provider<TimeUtils> timeUtilsProvider,
      Provider<ResourceProvider> resourceUtilsProvider) {
    return new TrackingOrderDetailsPresenterV2Factory(
        orderOptionsInteractorProvider,
        orderServiceProvider,
        driverTrackerProvider,
        deviceHelperProvider,
        timeUtilsProvider,
        resourceUtilsProvider);
  }
}
