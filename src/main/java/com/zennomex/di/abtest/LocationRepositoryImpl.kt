/*
 * Adapts a LocationProvider to PlaceIdentifier, and most calls pass straight through. The three
 * calls whose results carry PplsData map them through processPplsData, which trims PPL content
 * according to two A/B flags. The flags are read inside map, so each emission uses the flag values
 * current at that moment. identifyPlaceWithFeedback also checks the order repository's lastPlace
 * before it delegates.
 */
package com.zennomex.di.abtest

import android.location.Location
import com.zennomex.abtesting.ABTest
import com.zennomex.domain.entity.IdentifiedPlaceResult
import com.zennomex.domain.entity.PplsData
import com.zennomex.featureflags.isPplFeatureEnabled
import com.zennomex.featureflags.isPplPickerFeatureEnabled
import com.zennomex.location.LocationSource
import com.zennomex.map.LatLng
import com.zennomex.location.provider.LocationProvider
import com.zennomex.orders.internal.OrderRepository
import com.google.android.gms.location.LocationSettingsResult
import io.reactivex.Single
import io.reactivex.Observable

class LocationRepositoryImpl(
    private val locationRepository: LocationProvider,
    private val ordersRepository: OrderRepository,
    private val abTest: ABTest
) : PlaceIdentifier {

    override fun getPplsData(location: LatLng): Single<PplsData> =
        locationRepository.getPplsData(location)
            .map(::processPplsData)

    override fun identifyPlace(location: LatLng, pointSource: LocationSource, search: Boolean): Single<IdentifiedPlaceResult> =
        locationRepository.getIdentifiedPlace(location, pointSource, search)
            .map { IdentifiedPlaceResult(it.place, processPplsData(it.pplsData)) }

    override fun checkLocationSettings(): Single<LocationSettingsResult> =
        locationRepository.checkLocationSettings()

    override fun getDefaultLocation(): Single<LatLng> =
        locationRepository.currentLatLng

    override fun subscribeOnLocationUpdates(): Observable<Location> =
        locationRepository.observeLocationUpdates()

    /**
     * The error-state flag reaches the provider as true only when the caller passes true and
     * ordersRepository.lastPlace is null; once a last place exists, false is sent.
     */
    override fun identifyPlaceWithFeedback(takeGpsDirectly: Boolean, possibleErrorState: Boolean): Single<IdentifiedPlaceResult> =
        locationRepository.identifyCurrentPlace(takeGpsDirectly, possibleErrorState && ordersRepository.lastPlace == null)
            .map { IdentifiedPlaceResult(it.place, processPplsData(it.pplsData)) }

    // Drops the PPL places and/or the PPL group tree depending on which A/B features are enabled.
    private fun processPplsData(pplsData: PplsData): PplsData =
        when {
            // With both flags on, the data is returned unchanged; with only the PPL flag, the
            // places are kept but the group becomes null and the tree depth 0.
            abTest.isPplFeatureEnabled -> when {
                abTest.isPplPickerFeatureEnabled -> pplsData
                else -> PplsData(pplsData.targetLocation, pplsData.pplPlaces, null, 0)
            }
            // With only the picker flag, the places become an empty list and the group and depth
            // are kept; with neither flag, places, group and depth are all cleared.
            abTest.isPplPickerFeatureEnabled -> PplsData(pplsData.targetLocation, arrayListOf(), pplsData.pplGroup, pplsData.pplGroupsTreeDepth)
            else -> PplsData(pplsData.targetLocation, arrayListOf(), null, 0)
        }
}
