package com.zennomex.location.provider;

import android.location.Location;

import com.zennomex.domain.entity.IdentifiedPlaceResult;
import com.zennomex.domain.entity.PplsData;
import com.zennomex.location.LocationSource;
import com.zennomex.map.LatLng;
import com.google.android.gms.location.LocationSettingsResult;

import e.a.c0;

/**
 * Location and place lookups. getCountry2 and getLocality2 return values cached from the last
 * reverse geocode, and getLastLocation returns the last fix received, which is null before any.
 */
public interface LocationProvider {
    c0<Location> getCurrentLocation();

    c0<Location> getCurrentLocationWithTimeout(long timeoutMillis);

    c0<IdentifiedPlaceResult> identifyLastKnownPlace(boolean fromSavedAddress);

    String getLocality2();

    c0<PplsData> getPplsData(LatLng latLng);

    c0<LatLng> getCurrentLatLng();

    e.a.t<Location> observeLocationUpdates();

    c0<LocationSettingsResult> checkLocationSettings();

    c0<IdentifiedPlaceResult> identifyCurrentPlace(boolean useFallbackLocation, boolean fromSavedAddress);

    c0<IdentifiedPlaceResult> getIdentifiedPlace(LatLng latLng, LocationSource locationSource, boolean fromSavedAddress);

    String getCountry2();

    Location getLastLocation();
}
