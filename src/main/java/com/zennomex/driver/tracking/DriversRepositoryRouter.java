/*
 * Forwards every DriversRepository call to one of two implementations, chosen on first use from
 * the client capabilities stored in ClientPrefs. If capabilities exist and say to use the tracker,
 * the socket repository serves the calls; otherwise, including when capabilities are null, the
 * polling repository does. The choice is cached for the life of this object, so a later change in
 * capabilities does not switch implementations. Coordinates, routes and running tracking loops
 * therefore all live in the one chosen repository.
 */
package com.zennomex.driver.tracking;

import com.zennomex.api.request.GetDriversRequest;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.driverroute.driver.SortOrder;
import com.zennomex.driverroute.route.DriverRouteEntity;
import com.zennomex.domain.entity.CallDriverAction;
import com.zennomex.domain.entity.DriverCoordinatesData;
import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.domain.entity.TariffOptionValue;
import com.zennomex.entity.ClientCapabilities;
import com.zennomex.entity.DriverCoordinates;
import com.zennomex.entity.Route;
import com.zennomex.map.LatLng;
import com.zennomex.preferences.ClientPrefs;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

import timber.log.Timber;

/**
 * Chooses the socket or the polling implementation by the client's capabilities
 */
public class DriversRepositoryRouter implements DriversRepository {

    private final ClientPrefs capabilitiesSource;
    private final DriversRepository pollingRepository;
    private final DriversRepository socketRepository;

    /**
     * Null until the first delegated call, then fixed for the life of this object.
     */
    private DriversRepository selectedRepository;

    public DriversRepositoryRouter(DriversRepository pollingRepository,
                                   DriversRepository socketRepository,
                                   ClientPrefs capabilitiesSource) {

        this.capabilitiesSource = capabilitiesSource;
        this.pollingRepository = pollingRepository;
        this.socketRepository = socketRepository;
    }

    /**
     * Capabilities are read on the first call rather than at construction, so they reflect what
     * ClientPrefs holds at that moment. getFullClientInfo must return a non-null object here,
     * because its capabilities are read without a check.
     */
    private DriversRepository selectRepository() {
        if (selectedRepository != null) {
            return selectedRepository;
        }

        ClientCapabilities clientCapabilities = capabilitiesSource.getFullClientInfo().getCapabilities();

        // A null capabilities object and a false tracker flag lead to the same outcome: polling.
        if (clientCapabilities != null && clientCapabilities.isUseTracker()) {
            Timber.i("Drivers repository implementation: SOCKET");
            selectedRepository = socketRepository;
        } else {
            Timber.i("Drivers repository implementation: POLLING");
            selectedRepository = pollingRepository;
        }

        return selectedRepository;
    }

    @Override
    public Single<CallDriverAction> callDriver(String orderId) {
        // Each method delegates through selectRepository, so whichever method is called first
        // fixes the implementation for all the others.
        return selectRepository().callDriver(orderId);
    }

    @Override
    public DriverCoordinates getCoordinates() {
        return selectRepository().getCoordinates();
    }

    @Override
    public boolean isNearby() {
        return selectRepository().isNearby();
    }

    @Override
    public Single<DriverRouteEntity> fetchRouteInfo(LatLng location, String orderId) {
        return selectRepository().fetchRouteInfo(location, orderId);
    }

    @Override
    public Single<DriverInfoEntity> fetchDriverInfo(String orderId, final String driverId) {
        return selectRepository().fetchDriverInfo(orderId, driverId);
    }

    @Override
    public Single<Route> fetchRoute(String orderId, final String driverId) {
        return selectRepository().fetchRoute(orderId, driverId);
    }

    @Override
    public void resetRoute() {
        selectRepository().resetRoute();
    }

    @Override
    public Single<List<DriverInfoEntity>> fetchDriversByIds(List<String> driverIds) {
        return selectRepository().fetchDriversByIds(driverIds);
    }

    @Override
    public Single<DriversEntity> fetchNearbyDrivers(LatLng location, float radius, List<TariffOptionValue> tariffOptions, Integer[] tariffGroups, SortOrder order) {
        return selectRepository().fetchNearbyDrivers(location, radius, tariffOptions, tariffGroups, order);
    }

    @Override
    public Observable<DriverCoordinatesData> coordinatesStream() {
        return selectRepository().coordinatesStream();
    }

    @Override
    public Observable<DriversEntity> getNearestDrivers() {
        return selectRepository().getNearestDrivers();
    }

    @Override
    public void startOrderTracking(String orderId) {
        // Start and stop calls reach the same implementation because the choice never changes, so
        // a stop always cancels a loop started through this router.
        selectRepository().startOrderTracking(orderId);
    }

    @Override
    public void stopOrderTracking() {
        selectRepository().stopOrderTracking();
    }

    @Override
    public void startNearestTracking(GetDriversRequest request) {
        selectRepository().startNearestTracking(request);
    }

    @Override
    public void stopNearestTracking() {
        selectRepository().stopNearestTracking();
    }

}
