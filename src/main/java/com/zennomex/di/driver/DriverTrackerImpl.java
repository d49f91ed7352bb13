/*
 * Implements DriverTracker mostly by delegating to DriversRepository, which owns the tracking
 * state and streams. This class adds the tariff filter for nearest-driver queries, built from the
 * order repository's city id (or the last selected tariff group in client prefs) plus the order
 * options' tariff values. It also logs the start and stop of each tracking mode and turns
 * route-info failures into an empty result. It holds no mutable state of its own.
 */
package com.zennomex.di.driver;

import com.zennomex.api.request.GetDriversRequest;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.domain.entity.CallDriverAction;
import com.zennomex.domain.entity.DriverCoordinatesData;
import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.domain.entity.TariffOptionValue;
import com.zennomex.driver.tracking.DriversRepository;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.driverroute.driver.SortOrder;
import com.zennomex.driverroute.route.DriverRouteEntity;
import com.zennomex.entity.DriverCoordinates;
import com.zennomex.entity.Route;
import com.zennomex.map.LatLng;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.preferences.ClientPrefs;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

import timber.log.Timber;

public class DriverTrackerImpl implements DriverTracker {
  private final OrderRepository configStore;
  private final DriversRepository driverRepository;
  private final ClientPrefs userProfile;
  private final OrderOptionsInteractor tariffSource;

  DriverTrackerImpl(
      OrderOptionsInteractor tariffSource,
      OrderRepository configStore,
      DriversRepository driverRepository,
      ClientPrefs userProfile) {
    this.tariffSource = tariffSource;
    this.configStore = configStore;
    this.driverRepository = driverRepository;
    this.userProfile = userProfile;
  }

  /**
   * Prefers the order repository's city id; only when that is null does it fall back to the last
   * selected tariff group. That group may itself be null, so callers can end up with null inside
   * their one-element group array.
   */
  private Integer getTariffGroupId() {
    if (configStore.getCityId() != null) {
      return configStore.getCityId();
    } else {
      return userProfile.getLastSelectedTariffGroupId() != null ? userProfile.getLastSelectedTariffGroupId() : null;
    }
  }

  /**
   * Read on every request, so changes to the selected order options apply to the next
   * nearest-driver query.
   */
  private List<TariffOptionValue> getTariffOptions() {
    return tariffSource.getTariffOptionValues(true);
  }

  @Override
  public Single<CallDriverAction> requestCallDriver(String orderId) {
    return driverRepository.callDriver(orderId);
  }

  @Override
  public void stopNearestDriversTracking() {
    Timber.d("Nearest drivers tracking: stop");
    driverRepository.stopNearestTracking();
  }

  @Override
  public DriverCoordinates getTrackingState() {
    return driverRepository.getCoordinates();
  }

  /**
   * Answers from the repository's isNearby flag rather than from anything tracked in this class.
   */
  @Override
  public boolean isTracking() {
    return driverRepository.isNearby();
  }

  @Override
  public Observable<DriversEntity> observeDriverUpdates() {
    return driverRepository.getNearestDrivers();
  }

  @Override
  public void startDriverTracking(String driverId) {
    Timber.d("Driver tracking: start");
    driverRepository.startOrderTracking(driverId);
  }

  @Override
  public Observable<DriverCoordinatesData> observeDriverCoordinates() {
    return driverRepository.coordinatesStream();
  }

  /**
   * Because of onErrorReturn, subscribers never see an error from this call, and a failed fetch
   * looks the same as an empty route.
   */
  @Override
  public Single<DriverRouteEntity> loadDriverRouteInfo(
      LatLng sourceLatLng, String sourceId) {
    // The lambda ignores its argument and always yields DriverRouteEntity.Companion.getEMPTY().
    Single<DriverRouteEntity> loadDriverRouteInfo =
        driverRepository
            .fetchRouteInfo(sourceLatLng, sourceId)
            .onErrorReturn(__ -> DriverRouteEntity.Companion.getEMPTY());
    return loadDriverRouteInfo;
  }

  @Override
  public Single<DriverInfoEntity> fetchDriverInfo(String orderId, String driverId) {
    Single<DriverInfoEntity> fetchDriverInfo = driverRepository.fetchDriverInfo(orderId, driverId);
    return fetchDriverInfo;
  }

  @Override
  public Single<Route> fetchRoute(String orderId, String driverId) {
    Single<Route> fetchRoute = driverRepository.fetchRoute(orderId, driverId);
    return fetchRoute;
  }

  @Override
  public void resetTracking() {
    driverRepository.resetRoute();
  }

  @Override
  public void stopDriverTracking() {
    Timber.d("Driver tracking: stop");
    driverRepository.stopOrderTracking();
  }

  @Override
  public void startNearestDriversTracking(LatLng location) {
    Timber.d("Nearest drivers tracking: start");
    // The request is built fresh for each start, so location, tariff group and tariff options are
    // fixed at the moment of this call.
    GetDriversRequest request = new GetDriversRequest();
    request.setLatitude(location.getLatitude());
    request.setLongitude(location.getLongitude());
    // Fixed search radius, unlike fetchNearestDrivers, whose radius comes from the caller.
    request.setRadius(5.0f);
    request.setTariffGroupsIds(new Integer[] {getTariffGroupId()});
    request.setTariffOptions(getTariffOptions());
    driverRepository.startNearestTracking(request);
  }

  /**
   * Uses the same tariff filter as startNearestDriversTracking, but runs a single query with a
   * caller-chosen radius and sort order.
   */
  @Override
  public Single<DriversEntity> fetchNearestDrivers(
      LatLng coordinate, float radius, SortOrder sort) {
    Single<DriversEntity> fetchNearestDrivers =
        driverRepository.fetchNearbyDrivers(
            coordinate, radius, getTariffOptions(), new Integer[] {getTariffGroupId()}, sort);

    return fetchNearestDrivers;
  }
}
