/*
 * Tracks which map marker is selected as the camera moves, and passes the result to a map
 * container and a selection callback. Both are held by weak references. Until attach runs, or
 * after either object is collected, view and callback calls are skipped, but selectedMarker still
 * changes. Camera events run updateSelection, which highlights the nearest marker inside a radius
 * that depends on zoom, and then updateMarkersVisibility. The list passed to setMarkers feeds both
 * the nearest-marker search and the focus zoom.
 */
package com.zennomex.presentation.main.map.presenter.mapping

import com.zennomex.api.entities.ppl.PplType
import com.zennomex.map.CameraPosition2
import com.zennomex.map.geo.GeoUtils
import com.zennomex.presentation.main.map.mapdata.PplMarkerData
import com.zennomex.presentation.main.map.presenter.ppl.PplMarkerListener as PplSelectionCallback
import com.zennomex.presentation.main.map.view.MapContainer
import com.zennomex.maplisteners.MapPointListener
import com.zennomex.maplisteners.PplMarkerListener
import java.lang.ref.WeakReference

class PplMarkerPresenter : MapPointListener, PplMarkerListener {

    companion object {
        private const val MEDIUM_ZOOM = 17f
        private const val MAX_ZOOM_BEFORE_SHOW_DEFAULT_ZONES = 17.5f
        private const val MAX_ZOOM_BEFORE_SHOW_MALL_ZONES = 16f
    }

    private var mapContainerRef: WeakReference<MapContainer>? = null
    private var callbackRef: WeakReference<PplSelectionCallback>? = null

    /**
     * Selection is compared by id, not by instance, in the camera handlers.
     */
    private var selectedMarker: PplMarkerData? = null
    private val markers = arrayListOf<PplMarkerData>()

    /**
     * Only onPointUpdated writes this flag, so the last update decides how the next deselect and
     * selection refresh behave.
     */
    private var selectOnCameraMove = false

    fun attach(mapContainer: MapContainer, callback: PplSelectionCallback) {
        mapContainerRef = WeakReference(mapContainer)
        callbackRef = WeakReference(callback)
    }

    fun clearSelection() {
        selectedMarker = null
        getMapContainer()?.apply {
            resetPplMarkers()
            deselectAllPplMarkers()
        }
    }

    fun select(pplMarkerData: PplMarkerData) {
        showMarker(pplMarkerData)
    }

    /**
     * A null list just empties the markers, leaving no candidates for camera selection.
     */
    fun setMarkers(points: List<PplMarkerData>?) {
        markers.clear()
        points?.let { markers.addAll(it) }
    }

    override fun onPointUpdated(cameraPosition: CameraPosition2, selectOnCameraMove: Boolean) {
        this.selectOnCameraMove = selectOnCameraMove
        updateSelection(cameraPosition)
        updateMarkersVisibility(cameraPosition.zoom)
    }

    override fun onPointSelected(cameraPosition: CameraPosition2) {
        updateSelection(cameraPosition)
        updateMarkersVisibility(cameraPosition.zoom)
    }

    override fun onPointDeselected(cameraPosition: CameraPosition2) {
        // Landing on the already selected marker toggles it off. A different marker nearby becomes
        // the selection, and no marker nearby clears it.
        if (selectOnCameraMove) {
            val marker = findMarkerNearCamera(cameraPosition)
            if (marker == null) {
                clearSelection()
                getCallback()?.showMarker(cameraPosition.target, null)
            } else if (selectedMarker?.id != marker.id) {
                selectedMarker = marker
                getCallback()?.showMarker(cameraPosition.target, marker)
            } else {
                clearSelection()
                getCallback()?.showMarker(cameraPosition.target, null)
            }
        } else {
            // Without camera-move selection, the current marker stays selected only while the
            // camera target is strictly inside the radius.
            selectedMarker?.let {
                val distance = GeoUtils.distanceMeters(it.location, cameraPosition.target)
                val selectionRadius = calculateSelectionRadius(cameraPosition.zoom)
                if (distance < selectionRadius) {
                    showMarker(it)
                } else {
                    clearSelection()
                }
            }
        }
        updateMarkersVisibility(cameraPosition.zoom)
    }

    /**
     * The click is only recorded and forwarded; the map view is not changed here.
     */
    override fun onPplMarkerClicked(pplMarkerData: PplMarkerData) {
        selectedMarker = pplMarkerData
        getCallback()?.onMarkerClicked(pplMarkerData)
    }

    fun isPplTypeSelectable(pplType: PplType): Boolean =
            when (pplType) {
                PplType.MALL -> false
                PplType.TERMINAL -> false
                PplType.COMMON -> true
                PplType.UNKNOWN -> true
            }

    /**
     * UNKNOWN gives null, while every other type maps to one of the zoom constants.
     */
    fun getZoomForPplType(pplType: PplType): Float? =
            when (pplType) {
                PplType.TERMINAL -> MAX_ZOOM_BEFORE_SHOW_MALL_ZONES
                PplType.MALL -> MAX_ZOOM_BEFORE_SHOW_MALL_ZONES
                PplType.COMMON -> MAX_ZOOM_BEFORE_SHOW_DEFAULT_ZONES
                PplType.UNKNOWN -> null
            }

    fun showMarker(pplMarkerData: PplMarkerData) {
        selectedMarker = pplMarkerData
        getMapContainer()?.apply {
            resetPplMarkers()
            selectPplMarker(pplMarkerData)
        }
    }

    // Selection radius in meters, interpolated linearly by zoom on both sides of MEDIUM_ZOOM
    private fun calculateSelectionRadius(zoom: Float): Float {
        // With focus zoom 15, zoom 15 gives (-2)*15/(-2)+25 = 40 and zoom 16 gives 32.5. Zoom 17
        // takes the second branch: (17-19)*20/-2+5 = 25. Zoom 19 gives 5. Both branches meet at 25
        // at MEDIUM_ZOOM. With focus zoom 14, zoom 14 also gives 40.
        val focusZoom = getFocusZoom()
        return when {
            zoom < MEDIUM_ZOOM -> (zoom - MEDIUM_ZOOM) * 15f / (focusZoom - MEDIUM_ZOOM) + 25f
            else -> (zoom - 19f) * 20f / -2f + 5f
        }
    }

    private fun findMarkerNearCamera(cameraPosition: CameraPosition2): PplMarkerData? {
        // With no markers the result is null, which makes onPointDeselected clear the selection.
        if (markers.isEmpty()) return null
        var minDistance = Float.MAX_VALUE
        var nearestMarker: PplMarkerData? = null
        for (marker in markers) {
            val distance = GeoUtils.distanceMeters(cameraPosition.target, marker.location)
            if (distance < minDistance) {
                minDistance = distance
                nearestMarker = marker
            }
        }
        val detectionRadius = calculateSelectionRadius(cameraPosition.zoom)
        // Here the radius boundary counts as inside (<=), while onPointDeselected's own check is
        // strict.
        return if (nearestMarker != null && minDistance <= detectionRadius) {
            nearestMarker
        } else {
            null
        }
    }

    private fun getMapContainer() = mapContainerRef?.get()
    private fun getCallback() = callbackRef?.get()

    private fun updateSelection(cameraPosition: CameraPosition2) {
        getMapContainer()?.apply {
            // Every highlight is cleared first, so at most one marker stays highlighted after this
            // call.
            if (selectOnCameraMove) {
                deselectAllPplMarkers()
            }
            val markerToHighlight = findMarkerNearCamera(cameraPosition)
            if (selectOnCameraMove && markerToHighlight != null) {
                // A marker already selected is not highlighted again. Instead it falls through to
                // resetPplMarkers.
                if (markerToHighlight.id != selectedMarker?.id) {
                    highlightPplMarker(markerToHighlight)
                    // Returning early skips resetPplMarkers, which would otherwise undo the
                    // highlight just applied.
                    return
                }
            }
            resetPplMarkers()
        }
    }

    private fun updateMarkersVisibility(zoom: Float) {
        val threshold = getFocusZoom()
        // Markers show only at or above the focus zoom, for example from zoom 14 when any marker
        // is grouped.
        getMapContainer()?.setPplMarkersVisibleFlag(zoom >= threshold)
    }

    private fun getFocusZoom(): Float {
        // Any grouped marker lowers the focus zoom from 15 to 14. This changes both the visibility
        // threshold and the slope of the radius below MEDIUM_ZOOM.
        return if (hasActiveMarker()) {
            14f
        } else {
            15f
        }
    }

    private fun hasActiveMarker(): Boolean {
        return markers.any { it.isGroupedPpl }
    }
}
