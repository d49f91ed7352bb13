/*
 * Supplies device location and place lookup on top of ReactiveLocationProvider and the API.
 * getCurrentLocation and observeLocationUpdates check fine-location permission when subscribed,
 * read the device and cache the fix in lastLocation. getIdentifiedPlace reverse-geocodes a point,
 * caching country and locality and saving the place comment; identifyCurrentPlace and
 * identifyLastKnownPlace feed a device fix into it. One LocationRequest built in the constructor
 * drives both location updates and the settings check.
 */
package com.zennomex.location.provider;

import android.annotation.SuppressLint;
import android.location.Location;

import com.zennomex.AppDefaults;
import com.zennomex.api.entities.ReverseGeocodeResponse;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.domain.entity.IdentifiedPlaceResult;
import com.zennomex.domain.entity.PplsData;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.location.LocationSource;
import com.zennomex.map.LatLng;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.mapping.PlaceResultMapper;
import com.zennomex.orderoptions.CommentUpdateSource;
import com.zennomex.orderoptions.OrderOptionsStore;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DialogUtils;
import com.zennomex.rx.RetryWithCount;
import com.zennomex.rx.RetryWithDelay;
import com.zennomex.util2.ZeroCoordinateLogger;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

public class LocationProviderImpl implements LocationProvider {
    /**
     * Passed, with a count of 6, to RetryWithCount in getIdentifiedPlace;
     * getCurrentLocationWithTimeout takes its timeout from the caller instead.
     */
    private static final long LOCATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    /**
     * Delay given to RetryWithDelay when identifyCurrentPlace fails to get coordinates with
     * location enabled.
     */
    private static final long PERMISSION_RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Update interval of 5 seconds, with updates accepted as often as every second; both are set
     * on locationRequest.
     */
    private static final long LOCATION_REQUEST_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5);
    private static final long FASTEST_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    private final ReactiveLocationProvider locationClient;
    private final ClientInfoStore locationRepository;
    private final OrderOptionsStore locationStorage;
    private final ApiRepository placesApi;
    private final PlaceResultMapper placesMapper;
    private final ZeroCoordinateLogger preferences;
    private final DeviceHelper permissions;
    private final ErrorLogger errorLogger;
    private final LocationRequest locationRequest;
    /**
     * country and locality start empty and are replaced only by non-null geocode values, so their
     * getters never return null.
     */
    private String country;
    private String locality;
    /**
     * Null until a fix arrives from getCurrentLocation or observeLocationUpdates.
     */
    private Location lastLocation;

    public LocationProviderImpl(ReactiveLocationProvider locationClient, ClientInfoStore locationRepository,
                                OrderOptionsStore locationStorage, ApiRepository placesApi,
                                PlaceResultMapper placesMapper,
                                ZeroCoordinateLogger preferences, DeviceHelper permissions, ErrorLogger errorLogger) {
        this.country = "";
        this.locality = "";
        this.locationClient = locationClient;
        this.locationRepository = locationRepository;
        this.locationStorage = locationStorage;
        this.placesApi = placesApi;
        this.placesMapper = placesMapper;
        this.preferences = preferences;
        this.permissions = permissions;
        this.errorLogger = errorLogger;
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(LOCATION_REQUEST_INTERVAL_MS);
        locationRequest.setFastestInterval(FASTEST_INTERVAL_MS);
    }

    private void logLocationFailure() {
        errorLogger.logMessage("Fail to identify last known location on device: " + DialogUtils.getDeviceLocationState());
    }

    /**
     * A null country or locality keeps the previous value; for example a response with a country
     * and no locality updates only country.
     */
    private void cacheAddress(ReverseGeocodeResponse reverseGeocodeResponse) {
        if (!(reverseGeocodeResponse.getCurrent().getCountry() == null)) {
            country = reverseGeocodeResponse.getCurrent().getCountry();
        }
        if (!(reverseGeocodeResponse.getCurrent().getLocality() == null)) {
            locality = reverseGeocodeResponse.getCurrent().getLocality();
        }
    }

    @Override
    public Single<PplsData> getPplsData(LatLng latLng) {
        return placesApi.getPredefinedLocations(latLng.getLatitude(), latLng.getLongitude()).map(response -> placesMapper.mapPredefinedLocations(response, latLng));
    }

    @Override
    public Single<IdentifiedPlaceResult> getIdentifiedPlace(LatLng latLng, LocationSource locationSource, boolean fromSavedAddress) {
        // The empty Completable observed on io makes the geocode request subscribe on an io
        // thread. The success hooks run in order: cache the address, map the result, then log zero
        // coordinates after the value is passed on. retryWhen resubscribes the whole request on
        // error, and firstOrError turns the first success back into a Single.
        return Completable.complete().observeOn(Schedulers.io()).andThen(placesApi.reverseGeocode(latLng.getLatitude(), latLng.getLongitude(), locationSource, fromSavedAddress)
                .doOnSuccess(response -> cacheAddress(response))
                .map(response -> placesMapper.mapReverseGeocode(response, locationSource, fromSavedAddress))
                .doAfterSuccess(result -> preferences.logZeroCoordinates("From location repository", latLng, locationSource)))
                .toObservable()
                .retryWhen(new RetryWithCount(6, LOCATION_TIMEOUT_MS))
                .doOnNext(result -> {
                    // The server's comment for the place is saved before the result is delivered
                    // on the main thread.
                    locationStorage.setComment(result.getPlace().getComment(), CommentUpdateSource.SERVER);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError();
    }

    @Override
    public Single<LocationSettingsResult> checkLocationSettings() {
        ReactiveLocationProvider client = locationClient;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // Uses the same request as location updates, so the settings check matches what updates
        // will ask for.
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        return client.checkLocationSettings(builder.build()).firstOrError();
    }

    @Override
    public Single<LatLng> getCurrentLatLng() {
        // Falls back to AppDefaults.DEFAULT_LOCATION when the store has no location.
        return locationRepository.observeLocation().switchIfEmpty(Single.just(AppDefaults.DEFAULT_LOCATION));
    }

    @Override
    @SuppressLint("MissingPermission")
    public Observable<Location> observeLocationUpdates() {
        // The permission check runs inside create, so it happens at subscription time rather than
        // when this method is called; without permission subscribers get a SecurityException.
        return Single.<Boolean>create(emitter -> {
            if (permissions.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(true);
                }
            } else if (!emitter.isDisposed()) {
                emitter.onSuccess(false);
            }
        }).flatMapObservable(permitted -> {
            if (permitted) {
                // Each update is cached before it reaches subscribers.
                return locationClient.getUpdatedLocation(locationRequest).doOnNext(location -> lastLocation = location);
            }
            return Observable.error(new SecurityException("Access to location is denied"));
        });
    }

    @Override
    public Single<IdentifiedPlaceResult> identifyCurrentPlace(boolean useFallbackLocation, boolean fromSavedAddress) {
        // Whether location is enabled is read at subscription. The fallback Single yields the
        // stored or default coordinates only when useFallbackLocation is true; otherwise it fails.
        return Single.fromCallable(() -> permissions.isLocationEnabled()).flatMap(permitted -> {
            Single<LatLng> locationSingle = Single.just(useFallbackLocation).flatMap(enabled -> {
                if (enabled) {
                    return getCurrentLatLng();
                }
                return Single.error(new Exception("Fail to get location"));
            });
            if (permitted) {
                // With location enabled, a failed device fix falls back to locationSingle, an
                // error from that too is retried through RetryWithDelay after one second, and the
                // coordinates are geocoded as GPS; ConditionalAddressTypeMapper then sets the GPS
                // address type unless fromSavedAddress.
                return getCurrentLocation().map(LatLng::fromLocation).onErrorResumeNext(locationSingle).toObservable().retryWhen(new RetryWithDelay(PERMISSION_RETRY_DELAY_MS)).firstOrError().flatMap(lng -> getIdentifiedPlace(lng, LocationSource.GPS, fromSavedAddress)).map(new ConditionalAddressTypeMapper(fromSavedAddress));
            }
            // With location disabled only the fallback is tried, geocoded as DEFAULT with the
            // address type left as mapped; useFallbackLocation false makes this fail.
            return locationSingle.flatMap((Function<LatLng, SingleSource<IdentifiedPlaceResult>>) lng -> getIdentifiedPlace(lng, LocationSource.DEFAULT, fromSavedAddress));
        });
    }

    @Override
    @SuppressLint("MissingPermission")
    public Single<Location> getCurrentLocation() {
        return Single.<Boolean>create(emitter -> {
            if (permissions.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(true);
                }
            } else if (!emitter.isDisposed()) {
                emitter.onSuccess(false);
            }
        }).flatMap(permitted -> {
            if (permitted) {
                // The last known fix is used if there is one; otherwise the first live update is
                // awaited. Errors are logged with the device location state, and a success is
                // cached.
                return locationClient.getLastKnownLocation().firstElement().switchIfEmpty(locationClient.getUpdatedLocation(locationRequest).firstOrError()).doOnError(throwable -> {
                    Timber.e(throwable);
                    logLocationFailure();
                }).doOnSuccess(location -> lastLocation = location);
            }
            return Single.error(new SecurityException("Access to location is denied"));
        });
    }

    @Override
    public Single<IdentifiedPlaceResult> identifyLastKnownPlace(boolean fromSavedAddress) {
        // No fallback here: disabled location fails at once, and any place found is marked as the
        // current GPS location.
        return Single.fromCallable(() -> permissions.isLocationEnabled()).flatMap(permitted -> {
            if (permitted) {
                return getCurrentLocation().map(LatLng::fromLocation).flatMap(lng -> getIdentifiedPlace(lng, LocationSource.GPS, fromSavedAddress)).map(GpsAddressTypeMapper.INSTANCE);
            }
            return Single.error(new Exception("Fail to get location"));
        });
    }

    @Override
    public String getCountry2() {
        return country;
    }

    @Override
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public Single<Location> getCurrentLocationWithTimeout(long timeoutMillis) {
        // The timeout covers the whole fix, including waiting for a live update; on expiry the
        // Single fails with a TimeoutException.
        return getCurrentLocation().timeout(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public String getLocality2() {
        return locality;
    }
}
