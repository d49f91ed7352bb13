/*
 * Holds the shared state and the network calls behind driver tracking. One-shot requests map API
 * replies through the injected mappers, while subclasses feed live positions into
 * updateCoordinates. That method tracks the current driver id and the last accepted fix, and
 * decides whether each new fix is a continuation, a jump or stale. It then recomputes whether the
 * driver is on the loaded route and pushes accepted pairs to the coordinates relay. fetchRoute
 * keeps way points only for the driver that updateCoordinates last saw, and fetchDriverInfo
 * answers from a one-entry cache when the driver id matches.
 */
package com.zennomex.driver.tracking;

import android.text.TextUtils;
import android.util.Pair;

import com.zennomex.api.request.GetDriversRequest;
import com.zennomex.di.driver.RouteMapper;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.driverroute.driver.SortOrder;
import com.zennomex.driverroute.route.DriverRouteEntity;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.domain.entity.CallDriverAction;
import com.zennomex.domain.entity.DriverCoordinatesData;
import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.domain.entity.TariffOptionValue;
import com.zennomex.entity.DriverCoordinates;
import com.zennomex.entity.Route;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.map.LatLng;
import com.zennomex.map.geo.GeoUtils;
import com.zennomex.rx.BehaviorRelay;
import com.zennomex.rx.ClientInfoConsumer;
import com.zennomex.driver.tracking.route.mapper.DriverDataMapper;
import com.zennomex.mapping.CallDriverMapper;
import com.zennomex.mapping.DriverInfoMapper;
import com.zennomex.util.DeviceHelper;

import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Implements common repository logic
 */
public abstract class DriversRepositoryBase implements DriversRepository {

    /**
     * Polling period for subclasses' nearest-driver loops: 15 000 ms.
     */
    protected static final long TRACKING_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15);
    /**
     * Delay before resubscribing after a polling error: 5 000 ms.
     */
    protected static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

    /**
     * Protected so that subclasses can publish nearest-driver results into it and expose it
     * through getNearestDrivers.
     */
    protected final ClientInfoConsumer<DriversEntity> nearestDriversSubject = BehaviorRelay.create();
    private final ClientInfoConsumer<DriverCoordinatesData> coordinatesSubject = BehaviorRelay.create();

    private final ApiRepository api;
    private final RouteMapper routeMapper;
    private final CallDriverMapper driverActionMapper;
    private final DeviceHelper settings;
    private final ErrorLogger errorLogger;
    private final DriverInfoMapper driverInfoMapper;
    private final DriverDataMapper nearbyDriversMapper;
    private final com.zennomex.driver.tracking.route.mapper.RouteMapper repositoryMapper;

    /**
     * Driver id of the most recent fix passed to updateCoordinates. The route points and the
     * near-route flag are meaningful only for this driver.
     */
    private String driverId;
    private DriverCoordinates lastCoordinates;
    private DriverInfoEntity cachedDriverInfo;

    private List<LatLng> routePoints;
    private boolean driverNearRoute;

    protected DriversRepositoryBase(
            ApiRepository api,
            RouteMapper routeMapper,
            CallDriverMapper driverActionMapper,
            DeviceHelper settings,
            ErrorLogger errorLogger,
            DriverInfoMapper driverInfoMapper,
            DriverDataMapper nearbyDriversMapper,
            com.zennomex.driver.tracking.route.mapper.RouteMapper repositoryMapper) {

        this.api = api;
        this.routeMapper = routeMapper;
        this.driverActionMapper = driverActionMapper;
        this.settings = settings;
        this.errorLogger = errorLogger;
        this.driverInfoMapper = driverInfoMapper;
        this.nearbyDriversMapper = nearbyDriversMapper;
        this.repositoryMapper = repositoryMapper;
    }

    /**
     * Keeps route points only when the route belongs to the driver currently tracked. A null list,
     * a different driver, or no fix received yet (this.driverId null) clears the route and the
     * near-route flag instead. For example, if the tracked driver is "a" and the route was loaded
     * for "b", the result is resetRoute. A kept list is stored as a read-only view.
     */
    private void updateRoutePoints(String driverId, List<LatLng> routePoints) {
        if (driverId.equals(this.driverId)) {
            if (routePoints != null) {
                this.routePoints = Collections.unmodifiableList(routePoints);
            } else {
                resetRoute();
            }
        } else {
            resetRoute();
        }
    }

    /**
     * True only when a current driver, a fix for that same driver and route points all exist. In
     * that case GeoUtils.isLocationOnPath tests the last fix against the path with the geodesic
     * flag set and a tolerance argument of 20.0.
     */
    private boolean isDriverNearRoute() {
        if (driverId != null
            && lastCoordinates != null
            && lastCoordinates.getDriverId().equals(driverId)
            && routePoints != null) {

            LatLng coordinates = new LatLng(lastCoordinates.getLatitude(), lastCoordinates.getLongitude());
            return GeoUtils.isLocationOnPath(coordinates, routePoints, true, 20.0);
        } else {
            return false;
        }
    }

    @Override
    public Single<CallDriverAction> callDriver(String orderId) {
        return api
            .getDriverPhone(orderId)
            .map(driverActionMapper::mapDriverPhone);
    }

    @Override
    public DriverCoordinates getCoordinates() {
        return lastCoordinates;
    }

    @Override
    public boolean isNearby() {
        return driverNearRoute;
    }

    @Override
    public Observable<DriverCoordinatesData> coordinatesStream() {
        return coordinatesSubject.observe();
    }

    @Override
    public Single<DriverRouteEntity> fetchRouteInfo(LatLng location, String orderId) {
        return api
            .getRouteToDriver(location, orderId)
            .map(repositoryMapper::map);
    }

    @Override
    public Single<DriverInfoEntity> fetchDriverInfo(String orderId, final String driverId) {
        // Starts from a Maybe that succeeds with the cached driver when the requested driver id
        // equals the cached id, and completes empty otherwise. switchIfEmpty then falls back to
        // the API. The check runs at subscription time, not when this method is called. A null
        // driverId always goes to the network, and the network request uses only orderId.
        return Single.fromCallable(() -> new Pair<>(orderId, driverId))
            .flatMapMaybe(pair -> Maybe.create((MaybeEmitter<DriverInfoEntity> emitter) -> {
                if (cachedDriverInfo != null
                    && pair.second != null
                    && pair.second.equals(cachedDriverInfo.getId())) {

                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(cachedDriverInfo);
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            }))
            .switchIfEmpty(
                api
                    .getDriverInfo(orderId)
                    .map(driverDto -> driverInfoMapper.mapDriverInfo(driverDto, orderId))
                    .doOnSuccess(res -> {
                        // Each network result replaces the cache, so a later call with the same
                        // driver id skips the request. An empty phone number is only reported to
                        // the error logger; the entity is still returned.
                        cachedDriverInfo = res;
                        if (TextUtils.isEmpty(res.getPhone())) {
                            errorLogger.logMessage("Empty phone number for driver id " + res.getId());
                        }
                    })
            );
    }

    @Override
    public Single<Route> fetchRoute(String orderId, final String driverId) {
        return api
            .getDriverRoute(orderId)
            .map(routeMapper::toRoute)
            .doOnSuccess(route -> {
                Timber.d("Driver route is loaded (order_id=%s, driver_id=%s)", orderId, driverId);
                // The way points are recorded against the driverId argument. updateRoutePoints
                // discards them unless that id matches the driver of the latest fix.
                updateRoutePoints(driverId, route != null ? route.getRouteWayPoints() : null);
            });
    }

    @Override
    public void resetRoute() {
        // The near-route flag is cleared together with the points and stays false until
        // updateCoordinates recomputes it.
        routePoints = null;
        driverNearRoute = false;
    }

    @Override
    public Single<List<DriverInfoEntity>> fetchDriversByIds(List<String> driverIds) {
        return api
            .getDriversInfo(driverIds)
            .map(driverInfoMapper::mapDriverInfoList);
    }

    @Override
    public Single<DriversEntity> fetchNearbyDrivers(
            LatLng location,
            float radius,
            List<TariffOptionValue> tariffOptions,
            Integer[] tariffGroups,
            SortOrder order) {

        // The request is built inside fromCallable, so it is rebuilt on each subscription. Overly
        // good drivers are always dropped, and the sort distance comes from SortOrder.getCode. An
        // exception thrown while building, for example from a null location, arrives as an error
        // of the returned Single.
        return Single
            .fromCallable(() -> {
                GetDriversRequest getDrivers = new GetDriversRequest();
                getDrivers.setLatitude(location.getLatitude());
                getDrivers.setLongitude(location.getLongitude());
                getDrivers.setRadius(radius);
                getDrivers.setTariffOptions(tariffOptions);
                getDrivers.setTariffGroupsIds(tariffGroups);
                getDrivers.setSortDistance(order.getCode());
                getDrivers.setDropOverlyGoodDrivers(true);
                return getDrivers;
            })
            .flatMap(api::getDrivers)
            .map(nearbyDriversMapper::map);
    }

    protected int getNearestDriversLimit() {
        // Low-memory devices ask for 5 nearest drivers; all others ask for 10.
        return settings.isLowMemory() ? 5 : 10;
    }

    /**
     * @return <code>true</code> if driver id is the same as the last processed one, or <code>false</code> otherwise
     */
    protected boolean updateCoordinates(DriverCoordinates newCoordinates) {
        String oldDriverId = driverId;
        driverId = newCoordinates.getDriverId();

        // On the first call oldDriverId is null, so the first fix is always handled as a new
        // driver.
        boolean isSameDriver = driverId.equals(oldDriverId);

        final DriverCoordinatesData data;
        if (!isSameDriver) {
            // A new driver invalidates the previous driver's route. Its first fix is emitted with
            // no previous position, so nothing moves from the old driver's spot.
            routePoints = null;

            // new driver
            lastCoordinates = newCoordinates;
            data = new DriverCoordinatesData(null, newCoordinates);
        } else {
            // Straight-line distance in metres between the last accepted fix and the incoming one.
            float distance = GeoUtils.distanceMeters(
                lastCoordinates.getLatitude(),
                lastCoordinates.getLongitude(),
                newCoordinates.getLatitude(),
                newCoordinates.getLongitude()
            );

            // A jump of 20 000 m or more is not treated as continuous movement. The new position
            // is emitted without a previous one and kept.
            if (distance >= 20000) {
                // non-continuous movement
                DriverCoordinates timelyCoordinates = new DriverCoordinates(
                    newCoordinates.getDriverId(),
                    newCoordinates.getLatitude(),
                    newCoordinates.getLongitude(),
                    newCoordinates.getRotation(),
                    newCoordinates.getGpsTimeMillis(),
                    newCoordinates.isSimulated()
                );

                // For example, a fix 25 km from the last one is emitted on its own and becomes the
                // new reference point.
                data = new DriverCoordinatesData(null, timelyCoordinates);
                lastCoordinates = timelyCoordinates;
            } else if (newCoordinates.getGpsTimeMillis() >= lastCoordinates.getGpsTimeMillis()) {
                // positive-movement
                data = new DriverCoordinatesData(lastCoordinates, newCoordinates);
                // Equal GPS timestamps also reach this branch. A fix with an older timestamp falls
                // through to the else branch: lastCoordinates stays as it was and nothing is
                // emitted.
                lastCoordinates = newCoordinates;
            } else {
                // non-most recent coordinates
                data = null;
            }
        }

        // Recomputed on every call, even when the fix was dropped, using whatever lastCoordinates
        // now holds.
        driverNearRoute = isDriverNearRoute();
        if (data != null) {
            coordinatesSubject.accept(data);
        }
        // Callers learn whether this fix continued the same driver or started a new one.
        return isSameDriver;
    }

    protected void logNoCoordinates() {
        Timber.d("No driver coordinates");
    }

}
