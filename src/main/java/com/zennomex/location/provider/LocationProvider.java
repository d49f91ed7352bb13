/*
 * Contract for device location and place lookup: one-shot, time-limited and streaming device
 * fixes, a location settings check, reverse-geocoded places for a point or the current position,
 * PplsData for a point, and the last known country, locality and fix. Most methods return Rx
 * types.
 */
package com.zennomex.location.provider;

import android.location.Location;

import com.zennomex.domain.entity.IdentifiedPlaceResult;
import com.zennomex.domain.entity.PplsData;
import com.zennomex.location.LocationSource;
import com.zennomex.map.LatLng;
import com.google.android.gms.location.LocationSettingsResult;

import io.reactivex.Single;

import io.reactivex.Observable;
public interface LocationProvider {
    Single<Location> getCurrentLocation();

    Single<Location> getCurrentLocationWithTimeout(long timeoutMillis);

    Single<IdentifiedPlaceResult> identifyLastKnownPlace(boolean fromSavedAddress);

    String getLocality2();

    Single<PplsData> getPplsData(LatLng latLng);

    Single<LatLng> getCurrentLatLng();

    Observable<Location> observeLocationUpdates();

    Single<LocationSettingsResult> checkLocationSettings();

    Single<IdentifiedPlaceResult> identifyCurrentPlace(boolean useFallbackLocation, boolean fromSavedAddress);

    Single<IdentifiedPlaceResult> getIdentifiedPlace(LatLng latLng, LocationSource locationSource, boolean fromSavedAddress);

    String getCountry2();

    Location getLastLocation();
}
