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

import e.a.c0;
import e.a.t;

import java.util.List;

import k.a.a_2;

/**
 * Adds the tariff group id and tariff options to nearest-driver requests; the other calls go
 * straight to DriversRepository.
 */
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
   * Prefers configStore.getCityId() and falls back to the last selected tariff group id. It
   * returns null when both are null.
   */
  private Integer getTariffGroupId() {
    if (configStore.getCityId() != null) {
      return configStore.getCityId();
    } else {
      return userProfile.getLastSelectedTariffGroupId() != null ? userProfile.getLastSelectedTariffGroupId() : null;
    }
  }

  private List<TariffOptionValue> getTariffOptions() {
    return tariffSource.getTariffOptions(true);
  }

  @Override
  public c0<CallDriverAction> requestCallDriver(String orderId) {
    return driverRepository.callDriver(orderId);
  }

  @Override
  public void stopNearestDriversTracking() {
    // The log line comes before the stop, so the message still appears if the repository call
    // throws.
    a_2.a("Nearest drivers tracking: stop");
    driverRepository.stopNearestDriversTracking();
  }

  @Override
  public DriverCoordinates getTrackingState() {
    return driverRepository.getTrackingState();
  }

  @Override
  public boolean isTracking() {
    return driverRepository.isTracking();
  }

  @Override
  public t<DriversEntity> observeDriverUpdates() {
    return driverRepository.observeDriverUpdates();
  }

  @Override
  public void startDriverTracking(String driverId) {
    a_2.a("Driver tracking: start");
    driverRepository.startDriverTracking(driverId);
  }

  @Override
  public t<DriverCoordinatesData> observeDriverCoordinates() {
    return driverRepository.observeDriverCoordinates();
  }

  @Override
  public c0<DriverRouteEntity> loadDriverRouteInfo(
      LatLng sourceLatLng, String sourceId) {
    // The lambda ignores its argument and always yields DriverRouteEntity.Companion.getEmpty().
    c0<DriverRouteEntity> loadDriverRouteInfo =
        driverRepository
            .loadDriverRouteInfo(sourceLatLng, sourceId)
            .C(__ -> DriverRouteEntity.Companion.getEmpty());
    return loadDriverRouteInfo;
  }

  @Override
  public c0<DriverInfoEntity> fetchDriverInfo(String orderId, String driverId) {
    c0<DriverInfoEntity> fetchDriverInfo = driverRepository.fetchDriverInfo(orderId, driverId);
    return fetchDriverInfo;
  }

  @Override
  public c0<Route> fetchRoute(String orderId, String driverId) {
    c0<Route> fetchRoute = driverRepository.fetchRoute(orderId, driverId);
    return fetchRoute;
  }

  @Override
  public void resetTracking() {
    driverRepository.resetTracking();
  }

  @Override
  public void stopDriverTracking() {
    a_2.a("Driver tracking: stop");
    driverRepository.stopDriverTracking();
  }

  @Override
  public void startNearestDriversTracking(LatLng location) {
    a_2.a("Nearest drivers tracking: start");
    // The radius is fixed at 5.0 here, unlike fetchNearestDrivers, which takes it from the caller.
    // location must not be null.
    GetDriversRequest request = new GetDriversRequest();
    request.setLatitude(location.getLatitude());
    request.setLongitude(location.getLongitude());
    request.setRadius(5.0f);
    // This is always a one-element array; the element is null when getTariffGroupId finds no id.
    request.setTariffGroupsIds(new Integer[] {getTariffGroupId()});
    request.setTariffOptions(getTariffOptions());
    driverRepository.startNearestDriversTracking(request);
  }

  @Override
  public c0<DriversEntity> fetchNearestDrivers(
      LatLng coordinate, float radius, SortOrder sort) {
    // Tariff options and the group id are read again on every call, so changes between calls are
    // picked up.
    c0<DriversEntity> fetchNearestDrivers =
        driverRepository.fetchNearestDrivers(
            coordinate, radius, getTariffOptions(), new Integer[] {getTariffGroupId()}, sort);

    return fetchNearestDrivers;
  }
}
