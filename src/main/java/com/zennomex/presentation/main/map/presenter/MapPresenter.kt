/*
 * Declares the contract a map presenter implements. It adds its own methods for the camera,
 * location permission and settings, banners, progress, the route, driver markers and cards, the
 * order button and the ETA label. It also joins the generic presenter contract bound to MapView2
 * with the map-point, PPL-marker and action callback interfaces, so one implementation both
 * receives map events and drives the view.
 */
package com.zennomex.presentation.main.map.presenter

import com.zennomex.domain.entity.DriverInfoEntity
import com.zennomex.entity.Route
import com.zennomex.map.LatLng
import com.zennomex.maplisteners.MapPointListener
import com.zennomex.maplisteners.PplMarkerListener
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.MainScreenState
import com.zennomex.presentation.main.map.view.MapView2
import com.zennomex.presentation.main.map.view.carsmover.CarMarkersLayer
import com.zennomex.presentation.main.map.view.factories.CarsOverlay
import com.zennomex.navigation.ActionCallbacks
import com.google.android.gms.location.LocationSettingsStates

interface MapPresenter : PresenterContract<MapView2>,
    MapPointListener, PplMarkerListener, ActionCallbacks {

    /**
     * The settings states can arrive as null, so implementations must handle a missing value.
     */
    fun onLocationSettingsResult(requestCode: Int, resolutionAllowed: LocationSettingsStates?)

    fun getMapZoom(): Int

    fun showBanner(screenState: MainScreenState)

    fun setSearchEnabled(shouldEnabled: Boolean)

    fun centerOn(latLng: LatLng)

    fun requestLocationPermission()

    fun moveCameraTo(point: LatLng, zoom: Boolean)

    fun showErrorDialog()

    fun showProgress()

    fun hideProgress()

    fun start()

    fun updateMap()

    fun showRoute(route: Route?)

    fun showDriverInfo(driverFactory: CarsOverlay, driverMarkersLayer: CarMarkersLayer)

    fun clearDrivers()

    fun showDriverCard(info: DriverInfoEntity)

    fun showOrderButton()

    fun hideOrderButton()

    /**
     * A null ETA must be accepted here, since the parameter is nullable.
     */
    fun showEtaLabel(pickupEta: Int?)

    fun hideLoader()
}
