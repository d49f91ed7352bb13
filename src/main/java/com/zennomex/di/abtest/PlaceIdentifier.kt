package com.zennomex.di.abtest

import android.location.Location
import com.zennomex.domain.entity.IdentifiedPlaceResult
import com.zennomex.domain.entity.PplsData
import com.zennomex.location.LocationSource
import com.zennomex.map.LatLng
import com.google.android.gms.location.LocationSettingsResult
import e.a.c0
import e.a.t

/**
 * The implementation keeps the A/B PPL filtering, so callers get PPL data already reduced to the
 * enabled features.
 */
interface PlaceIdentifier {
    fun getPplsData(location: LatLng): c0<PplsData>

    fun identifyPlace(
        location: LatLng,
        pointSource: LocationSource,
        search: Boolean
    ): c0<IdentifiedPlaceResult>

    fun checkLocationSettings(): c0<LocationSettingsResult>

    fun getDefaultLocation(): c0<LatLng>

    fun subscribeOnLocationUpdates(): t<Location>

    /**
     * possibleErrorState takes effect only when no last place is stored.
     */
    fun identifyPlaceWithFeedback(
        takeGpsDirectly: Boolean,
        possibleErrorState: Boolean
    ): c0<IdentifiedPlaceResult>
}
