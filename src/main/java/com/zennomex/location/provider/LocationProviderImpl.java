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

import e.a.c0;
import e.a.g0;
import e.a.k0.n;
import e.a.t;

import i.a.a.a.a_2;

import java.util.concurrent.TimeUnit;

/**
 * Lookups have side effects: they cache country, locality and the last location. country and
 * locality are overwritten only by non-null geocode values.
 */
public class LocationProviderImpl implements LocationProvider {
    /**
     * Used as the delay between reverse-geocode retries, passed to RetryWithCount together with
     * the count 6.
     */
    private static final long LOCATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    private static final long PERMISSION_RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(1);
    private static final long LOCATION_REQUEST_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5);
    private static final long FASTEST_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    private final a_2 locationClient;
    private final ClientInfoStore locationRepository;
    private final OrderOptionsStore locationStorage;
    private final ApiRepository placesApi;
    private final PlaceResultMapper placesMapper;
    private final ZeroCoordinateLogger preferences;
    private final DeviceHelper permissions;
    private final ErrorLogger errorLogger;
    private final LocationRequest locationRequest;
    private String country;
    private String locality;
    private Location lastLocation;

    public LocationProviderImpl(a_2 locationClient, ClientInfoStore locationRepository,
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
        // This single request object is shared by the settings check and both location reads, so
        // they always describe the same accuracy and intervals.
        locationRequest = LocationRequest.m();
        locationRequest.P(100);
        locationRequest.O(LOCATION_REQUEST_INTERVAL_MS);
        locationRequest.F(FASTEST_INTERVAL_MS);
    }

    private void logLocationFailure() {
        errorLogger.logMessage("Fail to identify last known location on device: " + DialogUtils.getDeviceLocationState());
    }

    /**
     * A null country or locality keeps the previous value, so each field reflects the last
     * response that contained it.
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
    public c0<PplsData> getPplsData(LatLng latLng) {
        return placesApi.getPredefinedLocations(latLng.getLatitude(), latLng.getLongitude()).y(response -> placesMapper.mapPredefinedLocations(response, latLng));
    }

    @Override
    public c0<IdentifiedPlaceResult> getIdentifiedPlace(LatLng latLng, LocationSource locationSource, boolean fromSavedAddress) {
        // The reverse geocode is retried through RetryWithCount(6, LOCATION_TIMEOUT_MS). Each
        // response is cached, mapped and checked for zero coordinates before use.
        return e.a.b_2.i().B(e.a.q0.a_2.c()).g(placesApi.reverseGeocode(latLng.getLatitude(), latLng.getLongitude(), locationSource, fromSavedAddress)
                .n(response -> cacheAddress(response))
                .y(response -> placesMapper.mapReverseGeocode(response, locationSource, fromSavedAddress))
                .i(result -> preferences.logZeroCoordinates("From location repository", latLng, locationSource)))
                .S()
                .retryWhen(new RetryWithCount(6, LOCATION_TIMEOUT_MS))
                .doOnNext(result -> {
                    // The place comment from the server overwrites the stored comment and is
                    // tagged with source SERVER.
                    locationStorage.setComment(result.getPlace().getComment(), CommentUpdateSource.SERVER);
                })
                .observeOn(e.a.i0.b.a_2.a())
                .firstOrError();
    }

    @Override
    public c0<LocationSettingsResult> checkLocationSettings() {
        a_2 client = locationClient;
        LocationSettingsRequest.a_2 builder = new LocationSettingsRequest.a_2();
        builder.a(locationRequest);
        builder.c(true);
        return client.a(builder.b()).firstOrError();
    }

    @Override
    public c0<LatLng> getCurrentLatLng() {
        return locationRepository.observeLocation().z(c0.x(AppDefaults.DEFAULT_LOCATION));
    }

    @Override
    @SuppressLint("MissingPermission")
    public t<Location> observeLocationUpdates() {
        // Permission is checked each time someone subscribes, not when the chain is built. Denial
        // fails with SecurityException, and every received fix updates lastLocation.
        return c0.<Boolean>f(emitter -> {
            if (permissions.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                if (!emitter.isDisposed()) {
                    emitter.a(true);
                }
            } else if (!emitter.isDisposed()) {
                emitter.a(false);
            }
        }).u(permitted -> {
            if (permitted) {
                return locationClient.e(locationRequest).doOnNext(location -> lastLocation = location);
            }
            return t.error(new SecurityException("Access to location is denied"));
        });
    }

    @Override
    public c0<IdentifiedPlaceResult> identifyCurrentPlace(boolean useFallbackLocation, boolean fromSavedAddress) {
        return c0.v(() -> permissions.isLocationEnabled()).r(permitted -> {
            // Yields getCurrentLatLng only when useFallbackLocation is true; otherwise it fails
            // with "Fail to get location".
            c0 locationSingle = c0.x(useFallbackLocation).r(enabled -> {
                if (enabled) {
                    return getCurrentLatLng();
                }
                return c0.o(new Exception("Fail to get location"));
            });
            if (permitted) {
                // With location enabled, the place is looked up as LocationSource.GPS and retried
                // through RetryWithDelay(PERMISSION_RETRY_DELAY_MS, 1 s). Otherwise
                // locationSingle's position is used as LocationSource.DEFAULT, without the GPS
                // marking.
                return getCurrentLocation().y(LatLng::fromLocation).A(locationSingle).S().retryWhen(new RetryWithDelay(PERMISSION_RETRY_DELAY_MS)).firstOrError().r(lng -> getIdentifiedPlace(lng, LocationSource.GPS, fromSavedAddress)).y(new ConditionalAddressTypeMapper(fromSavedAddress));
            }
            return locationSingle.r((n<LatLng, g0>) lng -> getIdentifiedPlace(lng, LocationSource.DEFAULT, fromSavedAddress));
        });
    }

    @Override
    @SuppressLint("MissingPermission")
    public c0<Location> getCurrentLocation() {
        return c0.<Boolean>f(emitter -> {
            if (permissions.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                if (!emitter.isDisposed()) {
                    emitter.a(true);
                }
            } else if (!emitter.isDisposed()) {
                emitter.a(false);
            }
        }).r(permitted -> {
            if (permitted) {
                // A failure is logged together with the device location state before it
                // propagates. A successful fix updates lastLocation.
                return locationClient.d().firstElement().z(locationClient.e(locationRequest).firstOrError()).l(throwable -> {
                    k.a.a_2.c(throwable);
                    logLocationFailure();
                }).n(location -> lastLocation = location);
            }
            return c0.o(new SecurityException("Access to location is denied"));
        });
    }

    @Override
    public c0<IdentifiedPlaceResult> identifyLastKnownPlace(boolean fromSavedAddress) {
        // There is no fallback location: with location disabled this always fails, and the result
        // is always marked as GPS.
        return c0.v(() -> permissions.isLocationEnabled()).r(permitted -> {
            if (permitted) {
                return getCurrentLocation().y(LatLng::fromLocation).r(lng -> getIdentifiedPlace(lng, LocationSource.GPS, fromSavedAddress)).y(GpsAddressTypeMapper.INSTANCE);
            }
            return c0.o(new Exception("Fail to get location"));
        });
    }

    @Override
    public String getCountry2() {
        return country;
    }

    @Override
    public Location getLastLocation() {
        // Null until a fix arrives through getCurrentLocation or observeLocationUpdates.
        return lastLocation;
    }

    @Override
    public c0<Location> getCurrentLocationWithTimeout(long timeoutMillis) {
        return getCurrentLocation().M(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public String getLocality2() {
        return locality;
    }
}
