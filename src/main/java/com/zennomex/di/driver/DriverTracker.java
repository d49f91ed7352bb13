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

import e.a.c0;
import e.a.t;

/**
 * Driver tracking and lookup operations. DriverTrackerImpl passes most of them straight to
 * DriversRepository.
 */
public interface DriverTracker {
  c0<CallDriverAction> requestCallDriver(String orderId);

  void stopNearestDriversTracking();

  DriverCoordinates getTrackingState();

  boolean isTracking();

  t<DriversEntity> observeDriverUpdates();

  void startDriverTracking(String driverId);

  t<DriverCoordinatesData> observeDriverCoordinates();

  c0<DriverRouteEntity> loadDriverRouteInfo(LatLng sourceLatLng, String orderId);

  c0<DriverInfoEntity> fetchDriverInfo(
      String orderId, String driverId);

  c0<Route> fetchRoute(String driverId, String orderId);

  void resetTracking();

  void stopDriverTracking();

  void startNearestDriversTracking(LatLng location);

  /**
   * radius is forwarded unchanged here, whereas startNearestDriversTracking in DriverTrackerImpl
   * always uses 5.0.
   */
  c0<DriversEntity> fetchNearestDrivers(
      LatLng coordinate,
      float radius,
      SortOrder sort);
}
