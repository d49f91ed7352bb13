/*
 * Extension functions that route conversions between the module's LatLng and Google's LatLng
 * through GoogleMapConverter; the list versions convert element by element and keep the order.
 */
package com.zennomex.map.googlemaps

import com.zennomex.map.LatLng
import com.google.android.gms.maps.model.LatLng as GoogleLatLng

internal fun LatLng.toGoogleLatLng(): GoogleLatLng =
    GoogleMapConverter.convertToGoogleLatLng(this)

internal fun List<LatLng>.toGoogleLatLngs(): List<GoogleLatLng> =
    map { it.toGoogleLatLng() }

internal fun GoogleLatLng.toInternalLatLng(): LatLng =
    GoogleMapConverter.convertFromGoogleLatLng(this)

internal fun List<GoogleLatLng>.toInternalLatLngs(): List<LatLng> =
    map { it.toInternalLatLng() }
