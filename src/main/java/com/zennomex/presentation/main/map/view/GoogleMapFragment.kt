/*
 * Hosts the interactive map screen: it draws native map pins and route polylines and keeps Android
 * overlay views (address markers, driver status, info bubbles, people markers, the animated
 * location marker) pinned over geographic points by projecting each point to screen pixels. The
 * presenter pushes whole MapModel snapshots into showMapModel, which runs a fixed sequence of
 * render steps and then commits the model. Camera callbacks flow the other way: move-start,
 * move-finish and idle events report the camera to the presenter and call refreshOverlays, which
 * re-projects every overlay. The shared state is the map and projection references, the current
 * mapModel and cameraState, which stops programmatic camera moves while the user is dragging. The
 * map arrives asynchronously after onViewCreated, so every render path tolerates a null map until
 * attachMap has run.
 */
package com.zennomex.presentation.main.map.view

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Outline
import android.graphics.Point
import android.graphics.RectF
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.map.CameraMoveReason
import com.zennomex.map.CameraUpdateFactory
import com.zennomex.map.LatLng
import com.zennomex.map.LatLngBounds
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapFactory
import com.zennomex.map.MapMarker
import com.zennomex.map.MapMarkerOptionsBuilder
import com.zennomex.map.MapPolygon
import com.zennomex.map.MapPolylineOptions
import com.zennomex.map.MapProjector
import com.zennomex.map.MapView
import com.zennomex.util2.PolylineUtils
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.MainScreenState
import com.zennomex.presentation.main.map.FollowMeButton
import com.zennomex.presentation.main.map.MapModel
import com.zennomex.presentation.main.map.mapdata.AddressMarkerData
import com.zennomex.presentation.main.map.mapdata.InfoMarkerData
import com.zennomex.presentation.main.map.mapdata.MainMarkerData
import com.zennomex.presentation.main.map.mapdata.PplViewMarkerData
import com.zennomex.presentation.main.map.presenter.MapPresenter
import com.zennomex.presentation.main.map.view.MoveSource.MOVING_BY_SYSTEM
import com.zennomex.presentation.main.map.view.MoveSource.MOVING_BY_USER
import com.zennomex.presentation.main.map.view.MoveSource.NONE
import com.zennomex.presentation.main.map.view.carsmover.CarBitmapBuilder
import com.zennomex.presentation.main.map.view.carsmover.CarMarkersLayer
import com.zennomex.presentation.main.map.view.carsmover.ContainerCarMarkers
import com.zennomex.presentation.main.map.view.carsmover.MapCarMarkers
import com.zennomex.presentation.main.map.view.factories.CarsOverlay
import com.zennomex.ui.Dimens
import com.zennomex.ui.dialog.InfoDialogFragment
import com.zennomex.ui.view.FindingDriverAnimView
import com.zennomex.ui.view.marker.AddressMarkerView
import com.zennomex.ui.view.marker.MarkerContainer
import com.zennomex.ui.view.marker.MarkerView
import com.zennomex.util.DeviceHelper
import com.zennomex.util.DialogUtils
import com.zennomex.util.MapHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.hasVisibleRegion
import com.zennomex.util.moveViewCenter
import com.zennomex.navigation.ConvexPath
import javax.inject.Inject
import timber.log.Timber
import pro.taxi777.Taxi777.R

class GoogleMapFragment : BaseFragment(), MapView2, MapView.MapMotionListener, View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, InfoDialogFragment.InfoDialogListener {

    /**
     * Receives camera and click events from this view and pushes MapModel snapshots back through
     * showMapModel.
     */
    @Inject lateinit var presenter: MapPresenter

    @Inject lateinit var appUtils: DeviceHelper
    @Inject lateinit var resourceUtils: ResourceProvider
    @Inject lateinit var mapFactory: MapFactory

    @Inject lateinit var searchCarView: CarsOverlay
    @Inject lateinit var errorLogger: ErrorLogger

    private lateinit var mapContainer: MapContainer
    private lateinit var mapView: MapView

    private lateinit var driverFindingMarkerView: FindingDriverAnimView
    private lateinit var centerMarkerView: MarkerView
    private lateinit var driverStatusMarkersContainer: ViewGroup
    private lateinit var driverStatusMarkerView: MarkerView

    private lateinit var pickUpMarkerContainer: MarkerContainer
    private lateinit var dropOffMarkerContainer: MarkerContainer
    private lateinit var pickUpMarkerView: AddressMarkerView
    private lateinit var dropOffMarkerView: AddressMarkerView

    private lateinit var myLocationButton: ImageButton
    private lateinit var followMeButton: FollowMeButton

    /**
     * Chosen in onCreateView by device capability; it is handed the map in attachMap and notified
     * with each new projection.
     */
    private lateinit var carsMover: CarMarkersLayer

    /**
     * Null until the asynchronous map callback runs attachMap; render steps hide overlays or
     * return early while it is null.
     */
    private var map: MapDelegate? = null
    /**
     * Cached projection used to turn LatLng values into screen points; refreshed by
     * refreshOverlays, syncProjection and setCarsOffset, so it may lag the camera between those
     * calls.
     */
    private var projection: MapProjector? = null
    /**
     * Held so a second request can dismiss the previous dialog; cleared in onDismissed.
     */
    private var geoStreamingDialog: InfoDialogFragment? = null

    /**
     * False until the first global layout pass; showBounds uses it to pick how the bounds update
     * gets its screen size.
     */
    private var mapLaidOut: Boolean = false
    /**
     * Status-bar inset captured in onCreateView and used as the map's top padding in attachMap.
     */
    private var topInset: Int = 0
    /**
     * Bottom offset set by setCarsOffset; updateVisibleRect subtracts it from the usable map area.
     */
    private var bottomInset: Int = 0
    /**
     * Read once in onCreate and used by setCarsOffset to center the marker within the offset area.
     */
    private var markerHeight: Int = 0

    /**
     * Last model passed to showMapModel; refreshOverlays and updateVisibleRect read it to know
     * which overlays exist.
     */
    private var mapModel: MapModel = MapModel()

    /**
     * Info bubble views keyed by their data; insertion order is kept by LinkedHashMap, so overlays
     * are moved in the order they were added.
     */
    private val infoMarkerContainers: MutableMap<InfoMarkerData, MarkerContainer> = LinkedHashMap()

    /**
     * Scratch rectangles reused on every camera idle to avoid allocating; pickUpHalfRect and
     * dropOffHalfRect split visibleRect between the two address markers.
     */
    private val visibleRect = RectF()
    private val pickUpHalfRect = RectF()
    private val dropOffHalfRect = RectF()

    /**
     * Who is moving the camera: MOVING_BY_USER blocks moveCameraTo and showBounds, and any
     * non-NONE value blocks setCarRotation; reset to NONE when the camera goes idle.
     */
    private var cameraState = NONE

    /**
     * Handle camera movement reported by the map.
     */
    private fun handleCameraMove(reason: CameraMoveReason) {
        // Any reason other than a developer animation counts as user movement, so gestures report
        // the point as selected and programmatic moves report it unselected; overlays are
        // refreshed even when the map has no camera yet.
        map?.cameraPosition?.let { camera ->
            if (reason != CameraMoveReason.DEVELOPER_ANIMATION) {
                cameraState = MOVING_BY_USER
                presenter.onPointUpdated(camera, isSelected = true)
            } else {
                cameraState = MOVING_BY_SYSTEM
                presenter.onPointUpdated(camera, isSelected = false)
            }
        }
        refreshOverlays()
    }

    /**
     * Called when map is ready.
     */
    private fun onMapReady(map: MapDelegate) {
        // The map is stored and its listeners wired before the presenter is told, so any render
        // pass after this no longer takes the map == null paths.
        attachMap(map)
        presenter.showProgress()
    }

    /**
     * Only pins created by updateInfoMarkers carry InfoMarkerData tags; a tap on one of them
     * reopens its bubble without animation. The method returns true for every marker, whether or
     * not the tag matched.
     */
    private fun onMarkerClick(marker: MapMarker): Boolean {
        val markerData = marker.tag

        if (markerData is InfoMarkerData) {
            infoMarkerContainers[markerData]?.showMarker(true)
        }

        return true
    }

    /**
     * Reposition all screen overlays after the camera or the projection changed.
     */
    private fun refreshOverlays() {
        // Fetches a fresh projection and hands it to the car layer before anything else, so cars
        // move even when the visible-region check below stops the rest; with no map the method
        // returns at once and leaves the cached projection as it was.
        val projection = map?.projection?.apply {
            carsMover.onMapEvent(this)
        } ?: return
        this.projection = projection

        // A null result is treated the same as false, so overlays are not moved while the map has
        // no visible region.
        if (hasVisibleRegion(projection) != true) return

        mapModel.pplMarkers.forEach { pplMarkerData ->
            val location = projection.toScreenLocation(pplMarkerData.location)
            mapContainer.movePplMarker(pplMarkerData, location)
        }

        mapModel.pickUpLatLng?.let { pickUpLatLng ->
            val location = projection.toScreenLocation(pickUpLatLng)
            pickUpMarkerContainer.moveTo(location)
        }

        mapModel.dropOffLatLng?.let { dropOffLatLng ->
            val location = projection.toScreenLocation(dropOffLatLng)
            dropOffMarkerContainer.moveTo(location)
        }

        mapModel.driverStatusLatLng?.let { driverStatusLatLng ->
            val screenLocation = projection.toScreenLocation(driverStatusLatLng)
            // The driver status container is offset upward by half its height rather than
            // centered; see positionDriverMarkers.
            positionDriverMarkers(screenLocation)
        }

        infoMarkerContainers.forEach { (infoMarkerData, markerContainer) ->
            val location = projection.toScreenLocation(infoMarkerData.location)
            markerContainer.moveTo(location)
        }

        mapModel.myLocationMarkerData?.let { myLocationMarkerData ->
            val location = projection.toScreenLocation(myLocationMarkerData.location)
            mapContainer.moveAnimatedMarker(
                    location,
                    myLocationMarkerData.rotation,
                    myLocationMarkerData.showAnimation
            )
        }

        // The model's bounds are overwritten on every refresh so the presenter side can read the
        // area currently on screen.
        mapModel.bounds = projection.projection.latLngBounds

        // Zoom is forwarded last so the container can rescale markers after they have been moved.
        map?.cameraPosition?.zoom?.let(mapContainer::onZoomChanged)
    }

    /**
     * Removes every intermediate pin from the map before dropping the references, so no pin is
     * left on the map without an entry.
     */
    private fun clearIntermediatePins() {
        intermediatePins.values.forEach { it.remove() }
        intermediatePins.clear()
    }

    /**
     * Removes only the listed destinations; locations with no pin are skipped.
     */
    private fun removeIntermediatePins(intermediateLatLngs: Collection<LatLng>) {
        for (destination in intermediateLatLngs) {
            if (intermediatePins.containsKey(destination)) {
                intermediatePins[destination]?.remove()
                intermediatePins.remove(destination)
            }
        }
    }

    /**
     * Nulling the list makes the next renderRoute create fresh polylines instead of updating
     * removed ones.
     */
    private fun clearRouteLines() {
        routePolylines?.let {
            removePolylines(it)
            it.clear()
        }
        routePolylines = null
    }

    private fun removeDropOffPin() {
        dropOffPin?.remove()
        dropOffPin = null
    }

    /**
     * Pins and bubble views are removed from the map and container before both maps are cleared.
     */
    private fun clearInfoMarkers() {
        infoMarkerPins.values.forEach { it.remove() }
        infoMarkerContainers.values.forEach { mapContainer.removeView(it) }
        infoMarkerPins.clear()
        infoMarkerContainers.clear()
    }

    /**
     * Pins are keyed by location and bubbles by the whole data object, so each is looked up with
     * its own key.
     */
    private fun removeInfoMarkers(toRemove: Collection<InfoMarkerData>) {
        toRemove.forEach { markerData ->
            if (infoMarkerPins.containsKey(markerData.location)) {
                infoMarkerPins[markerData.location]?.remove()
                infoMarkerPins.remove(markerData.location)
            }

            if (infoMarkerContainers.containsKey(markerData)) {
                infoMarkerContainers[markerData]?.let { mapContainer.removeView(it) }
                infoMarkerContainers.remove(markerData)
            }
        }
    }

    private fun removePickUpPin() {
        pickUpPin?.remove()
        pickUpPin = null
    }

    /**
     * Removes each polyline from the map only; the caller clears the list afterwards.
     */
    private fun removePolylines(list: List<MapPolygon>) {
        val lastIndex = list.lastIndex
        for (i in 0..lastIndex) {
            val polyline = list[i]
            polyline.remove()
        }
    }

    /**
     * Same pattern as clearRouteLines, for the preliminary trip route.
     */
    private fun clearTripRoute() {
        tripRoutePolylines?.let {
            removePolylines(it)
            it.clear()
        }
        tripRoutePolylines = null
    }

    /**
     * Custom gestures live on the map view while tilt lives in the map's UI settings, so both must
     * be switched together.
     */
    private fun setGesturesEnabled(enabled: Boolean) {
        mapView.setCustomGesturesEnabled(enabled)
        map?.uiSettings?.setTiltGesturesEnabled(enabled)
    }

    /**
     * Wires camera idle to updateVisibleRect, move start to handleCameraMove and move finish to
     * notifyCameraMoved. The top padding uses whatever inset has been captured so far;
     * setCarsOffset later replaces it with symmetric padding.
     */
    private fun attachMap(map: MapDelegate) {
        this@GoogleMapFragment.map = map
        this@GoogleMapFragment.projection = map.projection

        MapHelper.disableMapControls(map)
        map.setPadding(0, topInset, 0, 0)
        map.setOnCameraIdleListener { updateVisibleRect() }
        map.setOnCameraMoveStartedListener { handleCameraMove(it) }
        map.setOnCameraMoveFinishedListener { notifyCameraMoved() }
        map.setOnMarkerClickListener { onMarkerClick(it) }
        carsMover.setMap(map)
        searchCarView.attach(map, mapContainer)
    }

    /**
     * Show map in bounds.
     */
    fun showBounds(bounds: LatLngBounds) {
        Timber.d("Show map in bounds: $bounds")
        // Bounds requests are dropped while the user is dragging so the camera is not pulled away
        // from their finger.
        if (cameraState != MOVING_BY_USER) {
            // Before the first layout pass the update is given the display's width and height
            // explicitly; afterwards the map's own size and a fixed padding are used.
            map?.animateCamera(
                    if (mapLaidOut) {
                        CameraUpdateFactory.newLatLngBounds(bounds, Dimens.MAP_BOUNDS_PADDING)
                    } else {
                        CameraUpdateFactory.newLatLngBoundsWithPadding(
                                bounds,
                                resources.displayMetrics.widthPixels,
                                resources.displayMetrics.heightPixels,
                                Dimens.MAP_BOUNDS_PADDING
                        )
                    }
            )
        }
    }

    /**
     * Refreshes the cached projection and the car layer without moving any overlay; render steps
     * call it before positioning markers.
     */
    private fun syncProjection() {
        map?.projection?.let {
            projection = it
            carsMover.onMapEvent(it)
        }
    }

    /**
     * No-op when the location is null or no projection has been cached yet.
     */
    private fun positionPickUpMarker(latLng: LatLng?) {
        if (latLng == null) return

        projection?.also { projection ->
            pickUpMarkerContainer.moveTo(projection.toScreenLocation(latLng))
        }
    }

    private fun positionDropOffMarker(latLng: LatLng?) {
        if (latLng == null) return

        projection?.also { projection ->
            dropOffMarkerContainer.moveTo(projection.toScreenLocation(latLng))
        }
    }

    /**
     * Same guards as the pick-up and drop-off variants, then applies the upward offset of
     * positionDriverMarkers.
     */
    private fun positionDriverMarkersAt(latLng: LatLng?) {
        if (latLng == null) return

        projection?.also { projection ->
            positionDriverMarkers(projection.toScreenLocation(latLng))
        }
    }

    /**
     * Polylines of the driver route; null means none are on the map.
     */
    private var routePolylines: MutableList<MapPolygon>? = null

    /**
     * Matching counts are restyled in place; differing counts trigger a full rebuild. Example:
     * three current lines and two requested options remove all three and add two new ones.
     */
    private fun updateRoutePolylines(
            map: MapDelegate,
            currentPolylines: MutableList<MapPolygon>,
            requestedPolylines: List<MapPolylineOptions>
    ) {
        if (currentPolylines.size != requestedPolylines.size) {
            removePolylines(currentPolylines)
            currentPolylines.clear()
            val newRoute = createRoutePolylines(map, requestedPolylines)
            currentPolylines.addAll(newRoute)
        } else {
            val lastIndex = currentPolylines.lastIndex
            for (i in 0..lastIndex) {
                PolylineUtils.applyPolylineOptions(currentPolylines[i], requestedPolylines[i])
            }
        }
    }

    /**
     * Adds one polyline per options entry, in order, and returns a mutable list so later updates
     * can clear and refill it.
     */
    private fun createRoutePolylines(
            map: MapDelegate,
            polylineOptionsList: List<MapPolylineOptions>
    ): MutableList<MapPolygon> {
        return polylineOptionsList
                .map { map.addPolyline(it) }
                .toMutableList()
    }

    /**
     * Polylines of the preliminary trip route, handled like routePolylines but controlled by
     * preliminaryRouteVisible.
     */
    private var tripRoutePolylines: MutableList<MapPolygon>? = null

    /**
     * Without a map both address markers are hidden because their positions cannot be projected.
     */
    private fun renderPickUpAndDropOff(changedMapModel: MapModel) {
        if (map == null) {
            pickUpMarkerContainer.visibility = View.INVISIBLE
            dropOffMarkerContainer.visibility = View.INVISIBLE
            return
        }

        pickUpMarkerView.isClickable = changedMapModel.pickUpMarkerClickable
        dropOffMarkerView.isClickable = changedMapModel.dropOffMarkerClickable

        val pickUpMarkerData = changedMapModel.pickUpMarkerData
        val dropOffMarkerData = changedMapModel.dropOffMarkerData

        // Syncing first keeps the following positionPickUpMarker and positionDropOffMarker calls
        // on the current projection.
        syncProjection()

        // update pick up marker
        if (pickUpMarkerData != null && changedMapModel.pickUpMarkerVisible) {
            // Recreates the native pin only when the location differs from the pin's current
            // position.
            updatePickUpPin(pickUpMarkerData.location)
            // Unlisted states leave the marker view showing whatever it showed before.
            when (pickUpMarkerData.state) {
                AddressMarkerData.MarkerState.PROGRESS -> pickUpMarkerView.showProgress()
                AddressMarkerData.MarkerState.INFO -> pickUpMarkerView.showAddresses(
                        pickUpMarkerData.mainText, pickUpMarkerData.text, pickUpMarkerData.markerText
                )
                AddressMarkerData.MarkerState.BLOCK -> {
                    pickUpMarkerView.showAddresses(
                            pickUpMarkerData.mainText, pickUpMarkerData.text, pickUpMarkerData.markerText
                    )
                    pickUpMarkerView.showBlockIcon()
                }
                else -> Unit
            }
            positionPickUpMarker(pickUpMarkerData.location)
            // Content visibility only toggles the marker body without animation; the container
            // itself is shown below.
            if (changedMapModel.pickUpMarkerContentVisible) {
                pickUpMarkerContainer.showMarker(false)
            } else {
                pickUpMarkerContainer.hideMarker(false)
            }
            // The layout request makes the container re-measure after the text or icon changed.
            pickUpMarkerContainer.requestLayout()
            pickUpMarkerContainer.visibility = View.VISIBLE
        } else {
            removePickUpPin()
            // The marker body is restored before the container is hidden, so it is in its shown
            // state the next time the container appears.
            pickUpMarkerContainer.showMarker(false)
            pickUpMarkerContainer.visibility = View.INVISIBLE
        }

        // update drop off marker
        if (dropOffMarkerData != null && changedMapModel.dropOffMarkerVisible) {
            updateDropOffPin(dropOffMarkerData.location)
            positionDropOffMarker(dropOffMarkerData.location)
            // The last argument of showFavorite is false only in the TRIP_ON_WAY state and true in
            // all others.
            if (changedMapModel.newMainScreenState == MainScreenState.TRIP_ON_WAY) {
                dropOffMarkerView.showFavorite(
                        dropOffMarkerData.markerText, dropOffMarkerData.addressSpec, false
                )
            } else {
                dropOffMarkerView.showFavorite(
                        dropOffMarkerData.markerText, dropOffMarkerData.addressSpec, true
                )
            }
            if (changedMapModel.dropOffMarkerContentVisible) {
                dropOffMarkerContainer.showMarker(false)
            } else {
                dropOffMarkerContainer.hideMarker(false)
            }
            dropOffMarkerContainer.requestLayout()
            dropOffMarkerContainer.visibility = View.VISIBLE
        } else {
            removeDropOffPin()
            dropOffMarkerContainer.visibility = View.INVISIBLE
        }
    }

    private fun renderCenterMarker(changedMapModel: MapModel) {
        val centerMarkerData = changedMapModel.centerMarkerData
        // Any state not listed falls back to the progress display.
        when (centerMarkerData.state) {
            MainMarkerData.State.PROGRESS -> centerMarkerView.showProgress()
            MainMarkerData.State.INFO -> centerMarkerView.showTexts(
                    centerMarkerData.mainText, centerMarkerData.firstText
            )
            MainMarkerData.State.BLOCK -> centerMarkerView.showBlock()
            else -> centerMarkerView.showProgress()
        }
        // GONE rather than INVISIBLE, unlike the other markers, so the view takes no layout space
        // when hidden.
        centerMarkerView.visibility = if (changedMapModel.centerMarkerVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun renderIntermediatePins(changedMapModel: MapModel) {
        // Intermediate pins appear only while the drop-off marker is visible and there is at least
        // one destination; otherwise all are removed.
        if (changedMapModel.dropOffMarkerVisible && changedMapModel.destinations.isNotEmpty()) {
            updateIntermediatePins(changedMapModel.destinations)
        } else {
            clearIntermediatePins()
        }
    }

    private fun renderRoute(changedMapModel: MapModel) {
        map?.let { map ->
            val route = changedMapModel.driverRouteData

            // An empty options list is treated like no route and clears the lines.
            if (route != null && route.polylineOptionsList.isNotEmpty()) {
                // Updates the existing lines when present; otherwise the created list is stored.
                // updateRoutePolylines returns Unit, which is non-null, so the elvis branch runs
                // only when routePolylines is null.
                routePolylines?.let {
                    updateRoutePolylines(map, it, route.polylineOptionsList)
                } ?: createRoutePolylines(map, route.polylineOptionsList).also { routePolylines = it }
            } else {
                clearRouteLines()
            }
        }
    }

    private fun renderDriverStatus(changedMapModel: MapModel) {
        if (map == null) {
            hideDriverStatusMarkers()
            return
        }

        // The driver marker is positioned below with the cached projection, so it is refreshed
        // first.
        syncProjection()

        val driverMarkerData = changedMapModel.driverStatusMarkerData
        if (driverMarkerData != null) {
            if (changedMapModel.driverStatusMarkerVisible) {
                positionDriverMarkersAt(driverMarkerData.location)

                // FINDING is the only state that shows the animated finding view; every other
                // state shows the status marker view and hides the animation.
                when (driverMarkerData.state) {
                    MainMarkerData.State.PROGRESS -> {
                        driverStatusMarkerView.showProgress()
                        driverStatusMarkerView.visibility = View.VISIBLE
                        driverFindingMarkerView.visibility = View.INVISIBLE
                    }

                    MainMarkerData.State.INFO -> {
                        driverStatusMarkerView.showTexts(
                            driverMarkerData.mainText, driverMarkerData.firstText
                        )
                        driverStatusMarkerView.visibility = View.VISIBLE
                        driverFindingMarkerView.visibility = View.INVISIBLE
                    }

                    MainMarkerData.State.FINDING -> {
                        driverStatusMarkerView.showProgress()
                        driverStatusMarkerView.visibility = View.INVISIBLE
                        driverFindingMarkerView.visibility = View.VISIBLE
                    }

                    MainMarkerData.State.WAITING -> {
                        driverStatusMarkerView.showPin()
                        driverStatusMarkerView.visibility = View.VISIBLE
                        driverFindingMarkerView.visibility = View.INVISIBLE
                    }

                    else -> {
                        driverStatusMarkerView.showProgress()
                        driverStatusMarkerView.visibility = View.VISIBLE
                        driverFindingMarkerView.visibility = View.INVISIBLE
                    }
                }
                // The container is shown after the child views are set, so one of its children is
                // visible when it appears.
                driverStatusMarkersContainer.visibility = View.VISIBLE
            } else {
                hideDriverStatusMarkers()
            }
        } else {
            hideDriverStatusMarkers()
        }
    }

    /**
     * Gestures follow mapTouchable, so the presenter can lock the map during certain screens.
     */
    private fun renderControls(model: MapModel) {
        myLocationButton.visibility = if (model.myLocationButtonVisible) View.VISIBLE else View.INVISIBLE
        showFollowMeButton(model)
        setGesturesEnabled(model.mapTouchable)
    }

    private fun renderInfoMarkers(model: MapModel) {
        // An empty list removes every bubble and pin rather than diffing against nothing.
        if (model.infoMarkersData.isNotEmpty()) {
            updateInfoMarkers(model.infoMarkersData)
        } else {
            clearInfoMarkers()
        }
    }

    /**
     * Camera data is one-shot: it is applied once and then set to null in the model so a later
     * render of the same model does not move the camera again.
     */
    private fun renderCamera(model: MapModel) {
        if (map == null) return

        model.cameraData?.let { cameraData ->
            cameraData.location
                    ?.let {
                        // A given zoom is applied directly without keeping a higher zoom; without
                        // one, moveCameraToLocation zooms to the fixed close zoom.
                        val zoom = cameraData.zoom
                        if (zoom != null) {
                            moveCameraTo(it, zoom, false, false)
                        } else {
                            moveCameraToLocation(it, needZoom = true, animate = false)
                        }
                    }
            // When both a location and bounds are present, the bounds animation is issued after
            // the instant move.
            cameraData.bounds?.let(this::showBounds)
            model.cameraData = null
        }
    }

    /**
     * The animated marker is moved with the cached projection; when there is no projection yet it
     * stays where it was, and null data hides it.
     */
    private fun renderLocationMarker(model: MapModel) {
        val markerData = model.myLocationMarkerData
        if (markerData != null) {
            projection?.let { projection ->
                mapContainer.moveAnimatedMarker(
                        projection.toScreenLocation(markerData.location),
                        markerData.rotation,
                        markerData.showAnimation
                )
            }
        } else {
            mapContainer.hideAnimatedMarker()
        }
    }

    /**
     * Each people marker is paired with its current screen point; without a projection nothing is
     * sent to the container.
     */
    private fun renderPplMarkers(model: MapModel) {
        if (model.pplMarkers.isNotEmpty()) {
            projection?.let { projection ->
                val markers = model.pplMarkers.map { PplViewMarkerData(it, projection.toScreenLocation(it.location)) }
                mapContainer.setPplMarkers(markers, model.isPplMarkersVisible)
            }
        } else {
            mapContainer.clearPplMarkers()
        }
    }

    /**
     * The visibility flag is checked before the map, so a hidden route is cleared even while the
     * map is missing.
     */
    private fun renderTripRoute(changedMapModel: MapModel) {
        if (!changedMapModel.preliminaryRouteVisible) {
            clearTripRoute()
            return
        }

        map?.let { map ->

            val preliminaryRoute = changedMapModel.preliminaryRouteData
            // Same create-or-update pattern as renderRoute, applied to tripRoutePolylines.
            if (preliminaryRoute != null && preliminaryRoute.polylineOptionsList.isNotEmpty()) {
                tripRoutePolylines?.let { currentRoutePolylines ->
                    updateRoutePolylines(map, currentRoutePolylines, preliminaryRoute.polylineOptionsList)
                } ?: createRoutePolylines(map, preliminaryRoute.polylineOptionsList).also { tripRoutePolylines = it }
            } else {
                clearTripRoute()
            }
        }
    }

    /**
     * Inflated without a parent; the caller measures it and adds it to mapContainer. Tapping the
     * text hides the bubble with animation, and a tap on its map pin shows it again.
     */
    private fun createInfoMarker(infoMarkerData: InfoMarkerData): MarkerContainer {
        val container = layoutInflater.inflate(R.layout.layout_marker_info, null) as MarkerContainer
        val infoText = container.findViewById<TextView>(R.id.info_marker_text).apply {
            text = infoMarkerData.text
            setOnClickListener { container.hideMarker(true) }
        }

        // Elevation and outline providers exist only from Lollipop on, so older devices get the
        // bubble without a shadow.
        if (SDK_INT >= LOLLIPOP) {
            val cornerRadius = resourceUtils.getDimension(R.dimen.info_marker_corner_radius).toInt()
            ViewCompat.setElevation(infoText, Dimens.MARKER_ELEVATION.toFloat())
            infoText.outlineProvider = object : ViewOutlineProvider() {
                // Builds a rounded rectangle clockwise: straight edges run between the corners and
                // each corner is a 90-degree arc in a square of side 2r. Example: width 200,
                // height 60, r 8 gives a top edge from x 8 to 192 and a top-right arc in the box
                // 184,0 to 200,16 starting at -90 degrees.
                override fun getOutline(view: View, outline: Outline) {
                    val vw = view.width.toFloat()
                    val vh = view.height.toFloat()
                    val r = cornerRadius.toFloat()
                    val path = ConvexPath()
                    path.moveTo(r, 0f)
                    path.lineTo(vw - r, 0f)
                    path.arcTo(vw - r * 2, 0f, vw, r * 2, -90f, 90f, false)
                    path.lineTo(vw, vh - r)
                    path.arcTo(vw - r * 2, vh - r * 2, vw, vh, 0f, 90f, false)
                    path.lineTo(r, vh)
                    path.arcTo(0f, vh - r * 2, r * 2, vh, 90f, 90f, false)
                    path.lineTo(0f, r)
                    path.arcTo(0f, 0f, r * 2, r * 2, 180f, 90f, false)
                    // The outline's alpha controls how dark the elevation shadow is drawn.
                    outline.setAlpha(0.4f)
                    outline.setConvexPath(path)
                }
            }
        }

        return container
    }

    /**
     * The anchor at 0.5, 0.5 puts the center of the icon on the location rather than its bottom
     * edge; the drawable id is passed through setColor.
     */
    private fun createPinOptions(location: LatLng, iconResId: Int): MapMarkerOptionsBuilder =
            MapMarkerOptionsBuilder().apply {
                setPosition(location)
                setAnchor(0.5f, 0.5f)
                setColor(iconResId)
            }

    private var dropOffPin: MapMarker? = null

    /**
     * Intermediate destination pins keyed by location, so a repeated location maps to a single
     * pin.
     */
    private val intermediatePins: MutableMap<LatLng, MapMarker> = LinkedHashMap()

    /**
     * Diffs against the current pins: stale keys are removed, existing ones are left alone and new
     * ones are added. Example: pins for A and B with new list B, C removes A, keeps B and adds C.
     * Without a map new pins are skipped and added on a later render.
     */
    private fun updateIntermediatePins(intermediateLatLngs: List<LatLng>) {
        val oldDestinations = intermediatePins.keys.toMutableList()
        oldDestinations.removeAll(intermediateLatLngs)
        removeIntermediatePins(oldDestinations)
        for (destination in intermediateLatLngs) {
            if (!intermediatePins.containsKey(destination)) {
                map?.let {
                    intermediatePins[destination] = it.addMarker(createPinOptions(destination, R.drawable.pin_intermediate))
                }
            }
        }
    }

    private fun updateDropOffPin(location: LatLng) {
        // With no pin the position is null, which never equals a location, so the first call
        // always creates a pin.
        if (location != dropOffPin?.position) {
            removeDropOffPin()
            map?.let {
                dropOffPin = it.addMarker(createPinOptions(location, R.drawable.pin_drop_off))
            }
        }
    }

    /**
     * Info pins keyed by location, whereas infoMarkerContainers is keyed by the full
     * InfoMarkerData.
     */
    private val infoMarkerPins: MutableMap<LatLng, MapMarker> = LinkedHashMap()

    /**
     * Bubbles whose data is no longer present are removed first; then any missing pin or bubble is
     * created for each entry.
     */
    private fun updateInfoMarkers(infoMarkersData: List<InfoMarkerData>) {
        val old = infoMarkerContainers.keys.toMutableList()
        old.removeAll(infoMarkersData)
        removeInfoMarkers(old)
        for (data in infoMarkersData) {
            map?.let {
                if (!infoMarkerPins.containsKey(data.location)) {
                    infoMarkerPins[data.location] = it.addMarker(createPinOptions(data.location, R.drawable.pin_intermediate))
                            .apply { tag = data }
                }
            }

            if (!infoMarkerContainers.containsKey(data)) {
                val markerContainer = createInfoMarker(data)
                // Measured with unspecified specs before it is added, so it has a size when it is
                // centered on its projected point.
                markerContainer.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED))

                mapContainer.addView(markerContainer)

                // Without a projection the bubble is added but stays at its default position until
                // the next refreshOverlays.
                projection?.toScreenLocation(data.location)?.let {
                    markerContainer.moveViewCenter(it)
                }

                infoMarkerContainers[data] = markerContainer
            }
        }
    }

    private var pickUpPin: MapMarker? = null

    /**
     * Same change-only replacement as updateDropOffPin, using the pick-up icon.
     */
    private fun updatePickUpPin(location: LatLng) {
        if (location != pickUpPin?.position) {
            removePickUpPin()
            map?.let { pickUpPin = it.addMarker(createPinOptions(location, R.drawable.pin_pick_up)) }
        }
    }

    private fun hideDriverStatusMarkers() {
        driverStatusMarkerView.visibility = View.INVISIBLE
        driverFindingMarkerView.visibility = View.INVISIBLE
        driverStatusMarkersContainer.visibility = View.INVISIBLE
    }

    /**
     * Subtracting half the container height shifts the passed center upward. Example: point 200,
     * 500 and a height of 80 give a center of 200, 460; if moveViewCenter centers there, the
     * bottom edge lands on y 500. Before the first layout the height is 0 and no shift happens.
     */
    private fun positionDriverMarkers(screeLocation: Point) {
        driverStatusMarkersContainer.moveViewCenter(
                screeLocation.x,
                screeLocation.y - driverStatusMarkersContainer.height / 2
        )
    }

    /**
     * Runs when the camera goes idle: the presenter is told the point is deselected, the usable
     * area is recomputed, and cameraState returns to NONE so programmatic moves are allowed again.
     */
    private fun updateVisibleRect() {
        map?.let { map ->
            presenter.onPointDeselected(map.cameraPosition)
        }
        // The visible area is the map view's frame with bottomInset cut off the bottom, where the
        // offset from setCarsOffset covers the map.
        visibleRect.set(
                mapView.x,
                mapView.y,
                mapView.x + mapView.width,
                mapView.y + mapView.height - bottomInset
        )

        // With both address markers present each gets its own band so they do not collide.
        // Example: getCenterY values of 700 for pick-up and 300 for drop-off set the pick-up
        // band's top to 300 and the drop-off band's bottom to 700.
        if (mapModel.pickUpMarkerData != null && mapModel.dropOffMarkerData != null) {
            val pickUpTop = pickUpMarkerContainer.getCenterY()
            val dropOffTop = dropOffMarkerContainer.getCenterY()

            pickUpHalfRect.set(visibleRect)
            dropOffHalfRect.set(visibleRect)

            if (pickUpTop >= dropOffTop) {
                pickUpHalfRect.top = dropOffTop
                dropOffHalfRect.bottom = pickUpTop
            } else {
                pickUpHalfRect.bottom = dropOffTop
                dropOffHalfRect.top = pickUpTop
            }

            pickUpMarkerContainer.relocate(pickUpHalfRect)
            dropOffMarkerContainer.relocate(dropOffHalfRect)
        } else if (mapModel.pickUpMarkerData != null) {
            pickUpMarkerContainer.relocate(visibleRect)
        } else if (mapModel.dropOffMarkerData != null) {
            dropOffMarkerContainer.relocate(visibleRect)
        }

        // Info bubbles are always relocated within the whole visible area.
        infoMarkerContainers.values.forEach { it.relocate(visibleRect) }
        cameraState = NONE
        refreshOverlays()
    }

    /**
     * On a finished move the current camera is reported as the selected point before overlays are
     * refreshed.
     */
    private fun notifyCameraMoved() {
        map?.cameraPosition?.let { camera ->
            presenter.onPointSelected(camera)
        }
        refreshOverlays()
    }

    override fun setCarsCount(count: Int) {
        // The count is passed to setImageResource, so it is used as a drawable resource id.
        myLocationButton.setImageResource(count)
    }

    override fun onDismissed(tag: String?) {
        geoStreamingDialog = null
    }

    /**
     * Only the geo streaming dialog tag is acted on; it asks the presenter to request location
     * permission.
     */
    override fun onPositiveClicked(tag: String?) {
        Timber.d("Info dialog (tag=$tag) callback: POSITIVE")
        when (tag) {
            TAG_NEED_GEO_STREAMING -> presenter.requestLocationPermission()
        }
    }

    /**
     * The model is stored before rendering because refreshOverlays and updateVisibleRect,
     * triggered by camera changes during rendering, read mapModel. The camera is rendered early so
     * later steps that call syncProjection see the new position, and commitNewState runs only
     * after every step has read the model.
     */
    override fun showMapModel(changedMapModel: MapModel) {
        mapModel = changedMapModel
        renderControls(changedMapModel)
        renderCamera(changedMapModel)
        renderPplMarkers(changedMapModel)
        renderCenterMarker(changedMapModel)
        renderPickUpAndDropOff(changedMapModel)
        renderDriverStatus(changedMapModel)
        renderTripRoute(changedMapModel)
        renderRoute(changedMapModel)
        renderInfoMarkers(changedMapModel)
        renderIntermediatePins(changedMapModel)
        renderLocationMarker(changedMapModel)
        changedMapModel.commitNewState()
    }

    /**
     * Sends the camera target to the presenter; with no map or camera nothing is sent.
     */
    override fun onMapIdle() {
        map?.cameraPosition?.target?.also { location ->
            presenter.centerOn(location)
        }
    }

    override fun setCarsRange(from: Int, to: Int) {
        centerMarkerView.showForeground(from, to)
    }

    override fun onNegativeClicked(tag: String?) {
        Timber.d("Info dialog (tag=$tag) callback: NEGATIVE")
    }

    override fun setRouteDuration(seconds: Long) {
        followMeButton.setCooldownDuration(seconds)
    }

    /**
     * Any previous dialog is dismissed first so only one is shown; the tag routes the button
     * callbacks to onPositiveClicked and the other listener methods. Back cancels it, but a touch
     * outside does not.
     */
    override fun hideRouteInfo() {
        DialogUtils.dismissDialog(geoStreamingDialog)

        val infoDialogBuilder = InfoDialogFragment.Builder().apply {
            setTitle(resourceUtils.getString(R.string.need_geo_streaming_dialog_title))
            setDescription(resourceUtils.getString(R.string.need_geo_streaming_dialog_description))
            setPositiveText(resourceUtils.getString(R.string.turn_on))
            setNegativeText(resourceUtils.getString(R.string.no_thanks))
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setAnimationStyle(R.style.DialogFadeAnimationStyle)
        }
        geoStreamingDialog = infoDialogBuilder.build().apply {
            showSafely(childFragmentManager, TAG_NEED_GEO_STREAMING)
        }
    }

    override fun clearRouteOverlay() {
        centerMarkerView.clearForeground()
    }

    /**
     * The buildings layer is toggled only when fine location permission is granted; otherwise the
     * call is ignored.
     */
    @SuppressLint("MissingPermission")
    override fun setCarsVisible(visible: Boolean) {
        if (appUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            map?.setBuildingsEnabled(visible)
        }
    }

    override fun getMapContainer(): MapContainer = mapContainer

    /**
     * Passes the current camera target and the force flag to the presenter.
     */
    override fun requestCenterPoint(force: Boolean) {
        map?.cameraPosition?.let { camera ->
            presenter.moveCameraTo(camera.target, force)
        }
    }

    override fun getCarMoverView(): CarMarkersLayer = carsMover

    /**
     * The zoom is applied instantly and only while no camera movement is in progress.
     */
    override fun setCarRotation(zoom: Float) {
        if (cameraState == NONE) {
            map?.moveCamera(CameraUpdateFactory.zoomTo(zoom))
        }
    }

    /**
     * Touches report the point as selected and refresh overlays immediately instead of waiting for
     * camera callbacks.
     */
    override fun onTouch(event: MotionEvent) {
        map?.cameraPosition?.let { presenter.onPointSelected(it) }
        refreshOverlays()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun showFollowMeButton(changedMapModel: MapModel) {
        followMeButton.visibility = if (changedMapModel.isFollowMeButtonVisible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        // The button state is applied even when the button is hidden.
        followMeButton.setState(changedMapModel.followMeButtonState)
    }

    override fun showRoute(changedMapModel: MapModel) {
        renderRoute(changedMapModel)
    }

    override fun onCancelled(tag: String?) {
        Timber.d("Info dialog (tag=$tag) callback: BACK")
    }

    /**
     * Starts the follow-me cooldown; onClick ignores follow-me taps until it ends.
     */
    override fun hideCarMarkers() {
        followMeButton.startCooldown()
    }

    override fun showPplMarkers(changedMapModel: MapModel) {
        renderPplMarkers(changedMapModel)
    }

    /**
     * Ignored while the user is dragging. With keepHigherZoom the camera only pans when it is
     * already zoomed in as far: current 18 and requested 15 pans, while current 12 moves to zoom
     * 15.
     */
    override fun moveCameraTo(location: LatLng, zoom: Float, keepHigherZoom: Boolean, animate: Boolean) {
        Timber.d("Set location with zoom: $location. Zoom: $zoom")
        if (cameraState == MOVING_BY_USER) return

        map?.also { map ->
            val currentZoom = map.cameraPosition.zoom
            val cameraUpdate = if (keepHigherZoom && currentZoom >= zoom) {
                CameraUpdateFactory.newLatLng(location)
            } else {
                CameraUpdateFactory.newLatLngZoom(location, zoom)
            }
            if (animate) {
                // The animation length comes from MapHelper using the distance between the current
                // target and the new location.
                val durationLongMs = MapHelper.getPaddingByDistance(
                        map.cameraPosition.target, location
                )
                map.animateCameraWithDuration(cameraUpdate, durationLongMs)
            } else {
                map.moveCamera(cameraUpdate)
            }
        }
    }

    /**
     * Example: offset 300 and markerHeight 60 give centerMarkerOffset 150 - 30 = 120 and padding
     * 300 - 120 = 180 on top and bottom, and the container shifts up by 120. This replaces the
     * top-inset padding set in attachMap, and nothing but bottomInset changes while the map is
     * null.
     */
    override fun setCarsOffset(offset: Int) {
        bottomInset = offset
        map?.also { map ->
            val centerMarkerOffset = offset / 2 - markerHeight / 2
            val mapPadding = offset - centerMarkerOffset
            map.setPadding(0, mapPadding, 0, mapPadding)
            (myLocationButton.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, offset)
            myLocationButton.requestLayout()
            (followMeButton.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, offset)
            followMeButton.requestLayout()
            (centerMarkerView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, centerMarkerOffset)
            centerMarkerView.requestLayout()
            // Padding changes the projection, so it is re-read and the driver marker is
            // re-projected right away.
            projection = map.projection.also { carsMover.onMapEvent(it) }
            projection?.also { projection ->
                mapModel.driverStatusLatLng?.also { driverStatusLatLng ->
                    positionDriverMarkers(projection.toScreenLocation(driverStatusLatLng))
                }
            }
            // Zero duration makes the translation take effect immediately through the animator.
            mapContainer.animate()
                    .translationY(centerMarkerOffset.toFloat() * -1)
                    .setDuration(0)
        }
    }

    override fun showLocationMarker(changedMapModel: MapModel) {
        renderLocationMarker(changedMapModel)
    }

    /**
     * With needZoom the fixed close zoom is used; otherwise the current zoom is kept.
     * keepHigherZoom is always false here.
     */
    override fun moveCameraToLocation(location: LatLng, needZoom: Boolean, animate: Boolean) {
        Timber.d("Set location: $location. Need zoom: $needZoom. Animate: $animate")
        map?.also { map ->
            moveCameraTo(
                    location,
                    if (needZoom) MAP_ZOOM_CLOSER_THAN_10 else map.cameraPosition.zoom,
                    keepHigherZoom = false,
                    animate = animate
            )
        }
    }

    /**
     * Also runs for dialogs the child fragment manager re-creates after a configuration change, so
     * their callbacks keep reaching this fragment.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is InfoDialogFragment -> childFragment.setListener(this)
        }
    }

    override fun onClick(v: View) {
        // Ignore clicks on views that are not shown.
        if (v.visibility != View.VISIBLE) return

        // Each view is mapped to one presenter call; follow-me is ignored while its cooldown runs.
        when (v.id) {
            R.id.pick_up_marker -> {
                presenter.updateMap()
            }
            R.id.drop_off_marker -> {
                presenter.hideLoader()
            }
            R.id.my_location_button -> {
                presenter.hideProgress()
            }
            R.id.follow_me_button -> {
                if (!followMeButton.isCooldownActive) {
                    presenter.showOrderButton()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).activityComponent.injectGoogleMap(this)
        val mapAttachListener = mapFactory.createAttachListener()
        mapAttachListener.onAttach(context!!)
        markerHeight = resourceUtils.getDimensionPixelSize(R.dimen.marker_height)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map, container, false).also {
            // The top inset is stored for attachMap and the insets are consumed so child views do
            // not apply them again.
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                topInset = insets.systemWindowInsetTop
                insets.consumeSystemWindowInsets()
            }

            mapContainer = it.findViewById(R.id.map_container)
            // The presenter handles taps on people markers directly.
            mapContainer.setPplMarkerClickListener(presenter)

            mapView = it.findViewById(R.id.map_view)
            mapView.setMapMotionEventListener(this)

            // High-performance devices draw cars as views inside mapContainer; others add them as
            // native map markers.
            carsMover = if (appUtils.isHighPerformanceDevice) {
                ContainerCarMarkers(mapContainer, CarBitmapBuilder(resourceUtils, errorLogger))
            } else {
                MapCarMarkers(CarBitmapBuilder(resourceUtils, errorLogger))
            }

            driverFindingMarkerView = it.findViewById(R.id.finding_driver_marker_view)

            centerMarkerView = it.findViewById(R.id.center_marker_view)

            driverStatusMarkersContainer = it.findViewById(R.id.driver_status_markers_container)
            driverStatusMarkerView = it.findViewById(R.id.driver_status_marker_view)

            pickUpMarkerContainer = it.findViewById(R.id.pick_up_marker_container)
            dropOffMarkerContainer = it.findViewById(R.id.drop_off_marker_container)

            pickUpMarkerView = it.findViewById<AddressMarkerView>(R.id.pick_up_marker).apply {
                setOnClickListener(this@GoogleMapFragment)
            }
            dropOffMarkerView = it.findViewById<AddressMarkerView>(R.id.drop_off_marker).apply {
                setOnClickListener(this@GoogleMapFragment)
            }

            myLocationButton = it.findViewById<ImageButton>(R.id.my_location_button).apply {
                setOnClickListener(this@GoogleMapFragment)
            }
            followMeButton = it.findViewById<FollowMeButton>(R.id.follow_me_button).apply {
                setOnClickListener(this@GoogleMapFragment)
            }

            // Reset on each view creation so showBounds falls back to the display size until the
            // new view has been laid out.
            mapLaidOut = false
            it.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before the map view is destroyed so it stops calling into this
        // view first.
        presenter.detach(this)
        mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * One-shot: the listener removes itself after the first layout pass.
     */
    override fun onGlobalLayout() {
        mapLaidOut = true
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    /**
     * Map view lifecycle calls are forwarded from the fragment callbacks; the map view relies on
     * receiving them.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.saveState(outState)
    }

    /**
     * My-location display is enabled before the map view starts and disabled again in onStop.
     */
    override fun onStart() {
        super.onStart()
        map?.setMyLocationEnabled(true)
        mapView.onStart()
        presenter.performSecondAction()
    }

    /**
     * Reverses onStart: location display off, map view stopped, presenter notified, then the
     * superclass call last.
     */
    override fun onStop() {
        map?.setMyLocationEnabled(false)
        mapView.onStop()
        presenter.performFirstAction()
        super.onStop()
    }

    /**
     * The map view must be created with the saved state before the map is requested; the presenter
     * attaches only after that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { onMapReady(this) }
        presenter.attach(this, savedPresenterState)
        presenter.showDriverInfo(searchCarView, carsMover)
        presenter.start()
    }

    companion object {

        /**
         * Tag of the geo streaming dialog, matched in onPositiveClicked.
         */
        private const val TAG_NEED_GEO_STREAMING = "tag_need_geo_streaming"

        /**
         * Zoom used by moveCameraToLocation when needZoom is true.
         */
        private const val MAP_ZOOM_CLOSER_THAN_10 = 17f
    }
}
