/*
 * Declares the driver-tracking operations used by the rest of the app: one-shot requests (calling
 * a driver, nearest drivers, route and driver info) return RxJava Singles, while live
 * nearest-driver and single-driver coordinate updates arrive as Observables. Tracking of nearest
 * drivers and tracking of one driver each run between their own start and stop calls.
 */
package com.zennomex.di.driver;

import com.zennomex.domain.entity.CallDriverAction;
import com.zennomex.domain.entity.DriverCoordinatesData;
import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.driverroute.driver.SortOrder;
import com.zennomex.driverroute.route.DriverRouteEntity;
import com.zennomex.entity.DriverCoordinates;
import com.zennomex.entity.Route;
import com.zennomex.map.LatLng;

import io.reactivex.Single;
import io.reactivex.Observable;

public interface DriverTracker {
  Single<CallDriverAction> requestCallDriver(String orderId);

  void stopNearestDriversTracking();

  DriverCoordinates getTrackingState();

  boolean isTracking();

  Observable<DriversEntity> observeDriverUpdates();

  void startDriverTracking(String driverId);

  Observable<DriverCoordinatesData> observeDriverCoordinates();

  Single<DriverRouteEntity> loadDriverRouteInfo(LatLng sourceLatLng, String orderId);

  Single<DriverInfoEntity> fetchDriverInfo(
      String orderId, String driverId);

  Single<Route> fetchRoute(String driverId, String orderId);

  void resetTracking();

  void stopDriverTracking();

  /**
   * The implementation searches a fixed 5.0 radius here, unlike fetchNearestDrivers, where the
   * caller picks the radius.
   */
  void startNearestDriversTracking(LatLng location);

  Single<DriversEntity> fetchNearestDrivers(
      LatLng coordinate,
      float radius,
      SortOrder sort);
}
