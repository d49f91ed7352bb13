package com.zennomex.driver.tracking;

import com.zennomex.api.request.GetDriversRequest;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.driverroute.driver.SortOrder;
import com.zennomex.driverroute.route.DriverRouteEntity;
import com.zennomex.domain.entity.CallDriverAction;
import com.zennomex.domain.entity.DriverCoordinatesData;
import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.domain.entity.TariffOptionValue;
import com.zennomex.entity.DriverCoordinates;
import com.zennomex.entity.Route;
import com.zennomex.map.LatLng;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

/**
 * Interface to get driver-related routines such as tracking nearby drivers or tracking order's assigned driver
 */
public interface DriversRepository {

  Single<CallDriverAction> callDriver(String orderId);

  /**
   * Null until the first coordinates of a driver have been processed.
   */
  DriverCoordinates getCoordinates();

  /**
   * True only while the tracked driver's last position lies on the loaded route.
   */
  boolean isNearby();

  Single<DriverRouteEntity> fetchRouteInfo(LatLng location, String orderId);

  /**
   * May return a cached entity when driverId matches the cached driver.
   */
  Single<DriverInfoEntity> fetchDriverInfo(String orderId, final String driverId);

  Single<Route> fetchRoute(String orderId, final String driverId);

  void resetRoute();

  Single<List<DriverInfoEntity>> fetchDriversByIds(List<String> restDriverIds);

  Single<DriversEntity> fetchNearbyDrivers(LatLng location, float radius, List<TariffOptionValue> tariffOptions,
                                       Integer[] tariffGroups, SortOrder order);

  /**
   * Emits only accepted updates. Older fixes are skipped.
   */
  Observable<DriverCoordinatesData> coordinatesStream();

  Observable<DriversEntity> getNearestDrivers();

  /**
   * Starts live tracking of driver coordinates for order
   */
  void startOrderTracking(String orderId);

  /**
   * Stops live tracking of driver coordinates for order
   */
  void stopOrderTracking();

  /**
   * Starts live tracking of T-nearest drivers.
   */
  void startNearestTracking(GetDriversRequest request);

  /**
   * Stops live tracking of T-nearest drivers.
   */
  void stopNearestTracking();

}
