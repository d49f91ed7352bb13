/*
 * Produces TrackingOrderDetailsPresenterImpl objects through Dagger's Factory interface. The
 * constructor or the static create captures six providers, for OrderOptionsInteractor,
 * OrderService, DriverTracker, DeviceHelper, TimeUtils and ResourceProvider, and none is used
 * until get. Each get call resolves every provider once, in field order, and passes the results by
 * position to a new presenter. The constructor, create, the fields and the presenter's constructor
 * must therefore all list the dependencies in the same sequence.
 */
package com.zennomex.presentation.trackingorderdetails.presenter;

import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import javax.inject.Provider;

public final class TrackingOrderDetailsPresenterFactory
    implements dagger.internal.Factory<TrackingOrderDetailsPresenterImpl> {
  /**
   * These fields mirror the constructor parameters one to one. Because they are final, a factory's
   * dependency sources cannot change after construction.
   */
  private final Provider<OrderOptionsInteractor> orderOptionsInteractorProvider;
  private final Provider<OrderService> orderServiceProvider;
  private final Provider<DriverTracker> driverTrackerProvider;
  private final Provider<DeviceHelper> deviceHelperProvider;
  private final Provider<TimeUtils> timeUtilsProvider;
  private final Provider<ResourceProvider> resourceUtilsProvider;

  public TrackingOrderDetailsPresenterFactory(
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

  /**
   * Returns a distinct presenter on every call. Whether the dependencies inside are shared between
   * presenters is up to the providers, not this method.
   */
  @Override
  public TrackingOrderDetailsPresenterImpl get() {
    return new TrackingOrderDetailsPresenterImpl(
        orderOptionsInteractorProvider.get(),
        orderServiceProvider.get(),
        driverTrackerProvider.get(),
        deviceHelperProvider.get(),
        timeUtilsProvider.get(),
        resourceUtilsProvider.get());
  }

  public static TrackingOrderDetailsPresenterFactory create(
      Provider<OrderOptionsInteractor> orderOptionsInteractorProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<DriverTracker> driverTrackerProvider,
      Provider<DeviceHelper> deviceHelperProvider,
      Provider<TimeUtils> timeUtilsProvider,
      Provider<ResourceProvider> resourceUtilsProvider) {
    return new TrackingOrderDetailsPresenterFactory(
        orderOptionsInteractorProvider,
        orderServiceProvider,
        driverTrackerProvider,
        deviceHelperProvider,
        timeUtilsProvider,
        resourceUtilsProvider);
  }
}
