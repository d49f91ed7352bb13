/*
 * Declares location and place-identification operations as RxJava Singles, plus an Observable for
 * continuous location updates. LocationRepositoryImpl implements it by delegating to a
 * LocationProvider and filtering PPL data.
 */
package com.zennomex.di.abtest

import android.location.Location
import com.zennomex.domain.entity.IdentifiedPlaceResult
import com.zennomex.domain.entity.PplsData
import com.zennomex.location.LocationSource
import com.zennomex.map.LatLng
import com.google.android.gms.location.LocationSettingsResult
import io.reactivex.Single
import io.reactivex.Observable

interface PlaceIdentifier {
    fun getPplsData(location: LatLng): Single<PplsData>

    fun identifyPlace(
        location: LatLng,
        pointSource: LocationSource,
        search: Boolean
    ): Single<IdentifiedPlaceResult>

    fun checkLocationSettings(): Single<LocationSettingsResult>

    fun getDefaultLocation(): Single<LatLng>

    fun subscribeOnLocationUpdates(): Observable<Location>

    /**
     * possibleErrorState is a request: the implementation passes it on as false whenever the order
     * repository already holds a last place.
     */
    fun identifyPlaceWithFeedback(
        takeGpsDirectly: Boolean,
        possibleErrorState: Boolean
    ): Single<IdentifiedPlaceResult>
}
