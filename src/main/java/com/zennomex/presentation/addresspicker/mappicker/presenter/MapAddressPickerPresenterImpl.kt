/*
 * Presenter for a map screen where the user picks an address by moving the camera or tapping
 * pickup-point markers. View callbacks such as onMapReady, onPointUpdated, onSearchClick and
 * centerOnUser lead into requestLocation, loadCurrentLocation or requestAddressAt. These look up a
 * PlaceObject through locationInteractor and push the address, loading state and camera moves back
 * to the view. Every lookup result passes through handlePpls, which decides which markers
 * pplsController and the view show. Shared state includes selectedPlace (the current answer, sent
 * by onBackPressed), locationDisposable (at most one pending lookup) and mapMoveIgnored, which
 * swallows the camera callback caused by the presenter's own moveCamera calls. setArguments must
 * run before start or any method that reads searchArguments.
 */
package com.zennomex.presentation.addresspicker.mappicker.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import com.zennomex.domain.entity.AddressType
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.PplsData
import com.zennomex.di.abtest.PlaceIdentifier
import com.zennomex.entity.AddressRole
import com.zennomex.location.LocationSource
import com.zennomex.logger.AppLogger
import com.zennomex.map.CameraPosition2
import com.zennomex.map.LatLng
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.addresspicker.mappicker.view.AddressPickerView
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.main.map.mapdata.PplMarkerData
import com.zennomex.presentation.main.map.presenter.mapping.PplMarkerPresenter
import com.zennomex.presentation.main.map.presenter.ppl.PplMarkerListener
import com.zennomex.presentation.main.mapoffset.MapOffset
import com.zennomex.presentation.main.mapoffset.MapOffsetController
import com.zennomex.presentation.main.mapoffset.MapOffsetType
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeSafely
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.rx.subscribeSafe
import com.zennomex.util2.ZeroCoordinateLogger
import com.evernote.android.state.State
import com.google.android.gms.location.LocationSettingsStatusCodes
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Acts as the MVP presenter and as the PplMarkerListener that pplsController calls back into. It
 * forwards point, marker and camera events to that controller.
 */
class MapAddressPickerPresenterImpl(
    private val mapOffsetProvider: MapOffsetController,
    private val pplsController: PplMarkerPresenter,
    private val router: CallbackRegistry,
    private val locationInteractor: PlaceIdentifier,
    private val analytics: AppLogger,
    private val appUtils: DeviceHelper,
    private val loggingCoordinatesHelper: ZeroCoordinateLogger,
    private val resourceUtils: ResourceProvider
) : BasePresenter<AddressPickerView>(), MapPickerPresenter, PplMarkerListener {

    /**
     * Pixel height of the collapsed address panel, used as the initial map offset in attach.
     */
    private val addressesPeekHeight =
        resourceUtils.getDimensionPixelSize(R.dimen.map_address_picker_addresses_peek_height)

    @State
    lateinit var searchArguments: SearchAddressArgs
    /**
     * Handle of the single pending address or location lookup. Each new lookup, each user camera
     * move and each marker snap dispose it, so a stale result cannot overwrite a newer choice.
     */
    private var locationDisposable: Disposable? = null

    private var settingsDisposable: Disposable? = null

    /**
     * Place currently chosen, from a location lookup or a tapped marker. onBackPressed returns it,
     * and while it is null, setLocationEnabled and onConfirmClick fall back to the default
     * location.
     */
    private var selectedPlace: PlaceObject? = null

    /**
     * Once true, later automatic requestLocation calls pass canShowPermissionDialog = true and
     * fall back to the default location instead of clearing input again.
     */
    @State
    var permissionDialogShown = false

    /**
     * Set when the location-settings resolution error has been shown, so later requests load the
     * default location instead of checking settings again.
     */
    @State
    var requestEnableLocationShown = false

    /**
     * One-shot guard: set to true right before the presenter moves the camera itself. The next
     * requestAddressAt call then only resets it to false and skips the lookup, instead of
     * resolving the point it just moved to.
     */
    private var mapMoveIgnored = false
    /**
     * Records whether the last camera update came from the user. requestAddressAt uses it to pick
     * LocationSource.USER or GPS.
     */
    private var cameraMovedByUser = false

    /**
     * Last offset received from mapOffsetProvider, kept so start and centerOnUser can pass it to
     * the view again.
     */
    private var mapOffset = 0

    /**
     * The offset stream is subscribed before setMapOffset is called, so the subscription can
     * receive the offset published here.
     */
    override fun attach(view: AddressPickerView, savedInstanceState: Bundle?) {
        super.attach(view, savedInstanceState)
        pplsController.attach(view.mapContainer, this)

        mapOffsetProvider.getOffsets()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribeSafe(::onMapOffsetChanged, { Timber.e(it) })

        mapOffsetProvider.setMapOffset(MapOffset(addressesPeekHeight, MapOffsetType.MAIN))
    }

    /**
     * Caches the offset and hands the raw pixel value to the view through showMessageRes.
     */
    private fun onMapOffsetChanged(newOffset: MapOffset) {
        val newOffsetValue = newOffset.offset
        mapOffset = newOffsetValue
        view?.showMessageRes(newOffsetValue)
    }

    /**
     * A user drag cancels any pending lookup and clears mapMoveIgnored, so the address for the new
     * point is looked up fresh. For example, if the camera settles and then the user drags again
     * 300 ms later, the 700 ms delayed lookup from requestAddressAt is disposed before it fires.
     */
    override fun onPointUpdated(cameraPosition: CameraPosition2, userAction: Boolean) {
        pplsController.onPointUpdated(cameraPosition, userAction)
        cameraMovedByUser = userAction
        if (userAction) {
            disposeSafely(locationDisposable)

            mapMoveIgnored = false
            view?.setSearchLoading(true)
        }
    }

    override fun onPointDeselected(cameraPosition: CameraPosition2) {
        pplsController.onPointDeselected(cameraPosition)
    }

    override fun onPointSelected(cameraPosition: CameraPosition2) {
        pplsController.onPointSelected(cameraPosition)
    }

    /**
     * Picks the prompt text by priority: a favourite address wins over the pick-up/drop-off
     * wording. The marker drawables and colours depend only on whether this is a pick-up address.
     */
    override fun start() {
        view?.let {
            if (searchArguments.isFavoriteAddressSpecified) {
                it.setSearchText(resourceUtils.getString(R.string.select_address))
            } else if (searchArguments.addressKind == AddressRole.PICK_UP_ADDRESS) {
                it.setSearchText(resourceUtils.getString(R.string.address_selection_where_from))
            } else {
                it.setSearchText(resourceUtils.getString(R.string.address_selection_where_to))
            }
            if (searchArguments.addressKind == AddressRole.PICK_UP_ADDRESS) {
                it.setZoom(R.drawable.bg_circle_from)
                it.setMapPadding(
                    R.drawable.bg_marker_content_from,
                    R.color.marker_from_color,
                    R.color.marker_from_anim_additional_color
                )
            } else {
                it.setZoom(R.drawable.bg_circle_to)
                it.setMapPadding(
                    R.drawable.bg_marker_content_to,
                    R.color.marker_to_color,
                    R.color.marker_to_anim_additional_color
                )
            }
            it.setCompassVisible(false)
            it.showMessageRes(mapOffset)
        }

        // Without a selected place, shows the address passed in the arguments, or a placeholder
        // while the location is resolved, and starts the loading indicator.
        selectedPlace?.let { view?.showAddress(it.name) } ?: view?.run {
            showAddress(searchArguments.address?.name
                ?: resourceUtils.getString(R.string.identifying_place))
            setSearchLoading(true)
        }
    }

    override fun onPplMarkerClicked(pplMarkerData: PplMarkerData) {
        pplsController.onPplMarkerClicked(pplMarkerData)
    }

    override fun onSearchClick() {
        requestLocation(true, permissionDialogShown, requestEnableLocationShown)
    }

    /**
     * Each time the map becomes ready, a location request runs with the stored dialog/settings
     * flags.
     */
    override fun onMapReady() {
        view?.setMapEnabled(true)
        requestLocation(true, permissionDialogShown, requestEnableLocationShown)
    }

    private fun showPplMarkers(list: List<PplMarkerData>?) {
        view?.showPplMarkers(list)
    }

    /**
     * Enabling location only shows the empty state. The default location is loaded whether or not
     * it is enabled, as long as nothing is selected yet.
     */
    override fun setLocationEnabled(enabled: Boolean) {
        if (enabled) {
            view?.showEmptyState()
        }

        if (selectedPlace == null) {
            loadCurrentLocation()
        }
    }

    override fun onCameraIdle() {
        router.start()
    }

    override fun onMarkerClicked(pplMarkerData: PplMarkerData) {
        magnetToPpl(pplMarkerData)
    }

    /**
     * Callback from pplsController with the outcome of a nearby-marker search. A found marker
     * pulls the camera onto it, otherwise the point itself is resolved to an address.
     */
    override fun showMarker(userLocation: LatLng, data: PplMarkerData?) {
        Timber.d("Finding ppl result for $userLocation: $data")
        if (data != null) {
            magnetToPpl(data)
        } else {
            requestAddressAt(userLocation)
        }
    }

    /**
     * Centers on, in order: the selected place, the address from the arguments, or a fresh
     * location request. For drop-off and destination addresses, both flags are forced to true, so
     * missing permission or disabled location silently loads the default location instead of
     * prompting.
     */
    override fun centerOnUser() {
        val place = selectedPlace

        val selectedPlacePosition = place?.latLng
        val argsPlacePosition = searchArguments.address?.latLng
        if (selectedPlacePosition != null) {
            view?.run {
                setSearchLoading(false)
                moveCamera(selectedPlacePosition, true, false)
                setButtonEnabled(true)
            }
            mapMoveIgnored = false
            requestAddressAt(selectedPlacePosition)
        } else if (argsPlacePosition != null) {
            view?.run {
                setSearchLoading(false)
                moveCamera(argsPlacePosition, true, false)
                setButtonEnabled(true)
            }
            mapMoveIgnored = false
            requestAddressAt(argsPlacePosition)
        } else {
            val isDropOffOrDestinationAddressKind =
                searchArguments.addressKind in setOf(AddressRole.DROP_OFF_ADDRESS, AddressRole.DESTINATION_ADDRESS)
            requestLocation(
                false,
                permissionDialogShown || isDropOffOrDestinationAddressKind,
                requestEnableLocationShown || isDropOffOrDestinationAddressKind
            )
        }

        view?.setMapEnabled(true)
        view?.showMessageRes(mapOffset)
    }

    override fun onConfirmClick() {
        if (selectedPlace == null) {
            loadCurrentLocation()
        }
    }

    /**
     * Analytics are logged only when the arguments carry main-screen state. The result is sent
     * even then, and only if a place is selected.
     */
    override fun onBackPressed() {
        if (searchArguments.hasMainScreenState) {
            analytics.logAddressPicked(searchArguments, selectedPlace)
        }
        sendResult(selectedPlace)
    }

    /**
     * Explicit user request: any pending lookup is cancelled, and both flags are false, so a
     * missing permission or disabled location leads to the prompt/settings path.
     */
    override fun requestLocation() {
        disposeSafely(locationDisposable)
        requestLocation(true, false, false)
    }

    /**
     * Decision table. With permission and location on, the place is identified with feedback. With
     * location off, settings are checked only when canRequestSettings is false, otherwise the
     * default location is loaded. Without permission, input is cleared and permissionDialogShown
     * is set when canShowPermissionDialog is false, otherwise the default location is loaded.
     */
    @SuppressLint("CheckResult")
    private fun requestLocation(
        animate: Boolean,
        canShowPermissionDialog: Boolean,
        canRequestSettings: Boolean
    ) {
        if (appUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!appUtils.isLocationEnabled()) {
                if (!canRequestSettings) {
                    checkLocationSettings()
                } else {
                    loadCurrentLocation()
                }
            } else {
                // The result both selects the place and refreshes markers. The camera only moves,
                // and the button is only enabled, when the place has coordinates.
                val locationDisposable = locationInteractor.identifyPlaceWithFeedback(true, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { addDisposable(it) }
                    .subscribe({ result ->
                        selectedPlace = result.place
                        handlePpls(result.pplsData)

                        val place = result.place

                        mapMoveIgnored = false
                        view?.showAddress(place.name)
                        view?.setSearchLoading(false)
                        view?.setCompassVisible(false)
                        place.latLng?.let { pos ->
                            view?.moveCamera(pos, true, animate)
                            view?.setButtonEnabled(true)
                        }
                    }, {
                        Timber.e(it)
                        view?.setButtonEnabled(true)
                    })
                // Stores the new subscription in the field so the next lookup or user drag can
                // dispose it.
                this.locationDisposable = locationDisposable
            }
            view?.setMapEnabled(true)
        } else {
            if (!canShowPermissionDialog) {
                view?.let {
                    it.clearSearchInput()
                    permissionDialogShown = true
                }
            } else {
                loadCurrentLocation()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadCurrentLocation() {
        locationInteractor.getDefaultLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe({ lng ->
                view?.let {
                    it.moveCamera(lng, true, false)
                    it.setButtonEnabled(true)
                    requestAddressAt(lng)
                }
            }, {
                Timber.e(it)
                view?.setButtonEnabled(true)
            })
    }

    /**
     * Markers are shown only for pick-up addresses or favourites, and never for a ppl group.
     * Places missing a pplId or coordinates are dropped. For example, three places with one
     * lacking latLng yield two markers. Afterwards, the selected place is highlighted if it is
     * itself a marker point, otherwise the selection is cleared.
     */
    private fun handlePpls(data: PplsData) {
        val shouldShowMarkers = searchArguments.addressKind == AddressRole.PICK_UP_ADDRESS ||
                searchArguments.isFavoriteAddressSpecified
        if (!shouldShowMarkers) {
            pplsController.setMarkers(null)
            showPplMarkers(emptyList())
        } else if (data.pplGroup != null) {
            // No ppl markers are shown for a ppl group
            pplsController.setMarkers(null)
            showPplMarkers(emptyList())
        } else {
            val pplMarkers = data.pplPlaces.asSequence()
                .filter { it.pplId != null && it.latLng != null }
                .map { PplMarkerData(it.pplId!!, it.latLng!!, it) }.toList()
            pplsController.setMarkers(pplMarkers)
            showPplMarkers(pplMarkers)

            selectedPlace?.let { place ->
                val pplId = place.pplId
                val latLng = place.latLng
                if (pplId != null && latLng != null) {
                    pplsController.showMarker(PplMarkerData(pplId, latLng, place))
                } else {
                    pplsController.clearSelection()
                }
            }
        }
    }

    /**
     * Debounces by 700 ms with a single interval tick before identifying the place. When
     * mapMoveIgnored is set, the call only consumes the flag. On success, the flag is set again
     * before the camera snaps to the resolved coordinates, so the camera update that follows does
     * not start another lookup.
     */
    private fun requestAddressAt(latLng: LatLng) {
        if (!mapMoveIgnored) {
            view?.setCompassVisible(true)
            view?.setSearchLoading(true)

            disposeSafely(locationDisposable)
            locationDisposable = Observable.interval(700, TimeUnit.MILLISECONDS)
                .take(1)
                .flatMapSingle {
                    val source =
                        if (cameraMovedByUser) LocationSource.USER else LocationSource.GPS
                    locationInteractor.identifyPlace(latLng, source, false)
                        .doOnSuccess {
                            loggingCoordinatesHelper.logZeroCoordinates(
                                "From address picker map",
                                latLng,
                                source
                            )
                        }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { addDisposable(it) }
                .subscribe({ result ->
                    selectedPlace = result.place
                    handlePpls(result.pplsData)
                    // The flag is only true here if something set it after this lookup began; the
                    // place is then tagged as the current GPS location.
                    if (mapMoveIgnored) {
                        selectedPlace?.addressType = AddressType.CURRENT_GPS_LOCATION
                    }

                    view?.showAddress(result.place.name)
                    view?.setCompassVisible(false)
                    view?.setSearchLoading(false)
                    result.place.latLng?.let { latLng ->
                        mapMoveIgnored = true
                        view?.moveCamera(latLng, userInteraction = false, unsetCallMode = true)
                    }
                }, { Timber.e(it) })
        } else {
            mapMoveIgnored = false
        }
    }

    /**
     * Snapping to a marker cancels any pending lookup and takes the marker's place directly. A
     * null place shows the unknown-address text. The flag is set just before moveCamera, so the
     * resulting camera callback does not trigger an address lookup.
     */
    private fun magnetToPpl(data: PplMarkerData) {
        Timber.d("Magnet to ppl: ${data.id}")

        disposeSafely(locationDisposable)

        mapMoveIgnored = false

        selectedPlace = data.place
        view?.let {
            val name =
                data.place?.name ?: resourceUtils.getString(R.string.unknown_address)
            it.showAddress(name)
            it.setCompassVisible(false)
            it.setSearchLoading(false)
        }
        mapMoveIgnored = true
        view?.moveCamera(data.location, userInteraction = false, unsetCallMode = true)
        pplsController.select(data)
    }

    /**
     * SUCCESS retries through onSearchClick. RESOLUTION_REQUIRED shows the system error and marks
     * it shown. Any other status code is only logged.
     */
    private fun checkLocationSettings() {
        disposeSafely(settingsDisposable)
        settingsDisposable = locationInteractor.checkLocationSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe({ result ->
                val status = result.status
                Timber.d("Location settings status: %s", status)
                when (status.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS -> onSearchClick()
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        view?.showLocationSettingsError(status)
                        requestEnableLocationShown = true
                    }
                }
            }, { Timber.e(it) })
    }

    override fun setArguments(searchArguments: SearchAddressArgs) = run {
        this.searchArguments = searchArguments
    }

    /**
     * A null place sends nothing. The destinationId from the original address is copied unless the
     * place is marked isTellToDriver, and a favourite spec is attached when one was requested.
     */
    private fun sendResult(place: PlaceObject?) {
        if (place != null) {
            searchArguments.address?.let {
                if (!place.isTellToDriver) {
                    place.destinationId = it.destinationId
                }
            }

            if (searchArguments.isFavoriteAddressSpecified) {
                place.addressSpec = searchArguments.favoriteAddressSpec
            }

            val searchResult = SearchAddressResult(place, searchArguments.addressMetaInfo)
            view?.showSearchResult(searchResult)
        }
    }
}
