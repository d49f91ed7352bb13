/*
 * Places car image views over the map container, above the map. Cars live in carContainers, keyed
 * by driver id, and each view keeps its last LatLng in its tag. This lets onMapEvent re-place
 * every car with a new projector without the positions being passed again. addOrUpdateCar does
 * nothing until setMap has given a non-null map; after that it builds and fades in a view for a
 * new driver, or rotates and moves an existing one. Zoom crossings of MapCarMarkers.MIN_ZOOM fade
 * all cars out or in when animations are on.
 */
package com.zennomex.presentation.main.map.view.carsmover

import android.view.View
import android.widget.ImageView
import com.zennomex.map.LatLng
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapProjector
import com.zennomex.presentation.main.map.view.MapContainer
import com.zennomex.util.moveViewCenter

/**
 * Draws cars as image views inside the map container, above the map; each view is placed by
 * projecting its car's position with the latest projection the map reported.
 */
class ContainerCarMarkers(
    private val mapContainer: MapContainer,
    private val carBitmapBuilder: CarBitmapBuilder
) : AbstractCarMarkers<ImageView>() {

    /**
     * Only checked for null, by isMapReady.
     */
    private var map: MapDelegate? = null
    /**
     * Null until the first map event; until then placeCar leaves every view where it is.
     */
    private var projector: MapProjector? = null

    override fun setMap(mapDelegate: MapDelegate?) {
        map = mapDelegate
    }

    /**
     * Every car is placed again for the new projection.
     */
    override fun onMapEvent(projector: MapProjector?) {
        this.projector = projector
        // Positions are read back from each view's tag.
        carContainers.values.forEach { placeCar(it.car) }
    }

    override fun onZoomChanged(newZoom: Float) {
        // As in MapCarMarkers, cars fade out below MIN_ZOOM and back in above it.
        when {
            animationsEnabled -> when {
                // Going from at or above MIN_ZOOM to below it fades every car to 0; the reverse
                // crossing fades them back to 1, and no crossing changes nothing.
                zoom >= MapCarMarkers.MIN_ZOOM && newZoom < MapCarMarkers.MIN_ZOOM ->
                    carContainers.values.forEach { fade(it.car, 0f) }
                zoom < MapCarMarkers.MIN_ZOOM && newZoom >= MapCarMarkers.MIN_ZOOM ->
                    carContainers.values.forEach { fade(it.car, 1f) }
            }
            else -> carContainers.values.forEach { it.car.alpha = 1f }
        }
        zoom = newZoom
    }

    override fun removeCar(driverId: String) {
        // An unknown id returns null from remove, so nothing else happens.
        carContainers.remove(driverId)?.let { carContainer ->
            mapContainer.removeOverlayView(carContainer.car)
        }
    }

    override fun addOrUpdateCar(
        driverId: String,
        carDrawingInfo: CarDrawingInfo,
        position: LatLng,
        rotation: Float,
        zoomLevel: Float
    ): Boolean {
        // False tells the caller the car was not drawn because no map is set yet.
        if (!isMapReady()) {
            return false
        }

        val container = carContainers[driverId]
        if (container != null) {
            // An existing car keeps its bitmap; carDrawingInfo is only used when the view is
            // created.
            setCarRotation(container.car, rotation, zoomLevel)
            setCarPosition(container.car, position)
        } else {
            val icon = carBitmapBuilder.buildBitmap(carDrawingInfo)
            val car = ImageView(mapContainer.context).apply {
                setImageBitmap(icon)
                // New cars start invisible and appear through the fade below.
                alpha = 0f
            }
            // Measured at once so the first placement can centre the view before layout.
            car.measure(
                View.MeasureSpec.makeMeasureSpec(icon.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(icon.height, View.MeasureSpec.EXACTLY)
            )
            mapContainer.addOverlayView(car)
            // Stores the larger side, so a 40×64 icon records 64.
            carContainers[driverId] = CarContainer(car, icon.height.coerceAtLeast(icon.width))
            setCarRotation(car, rotation, zoomLevel)
            setCarPosition(car, position)
            // A new car stays at alpha 0 while animations are on and the zoom is below MIN_ZOOM,
            // until a zoom crossing fades it in.
            if (!animationsEnabled || zoom >= MapCarMarkers.MIN_ZOOM) {
                fade(car, 1f)
            }
        }
        return true
    }

    override fun enableAnimations(enabled: Boolean) {
        animationsEnabled = enabled
        if (!enabled) {
            // Disabling makes every car fully visible at once; enabling changes nothing until the
            // next zoom crossing.
            carContainers.values.forEach { it.car.alpha = 1f }
        }
    }

    override fun isMapReady() = map != null

    override fun setCarPosition(car: ImageView?, position: LatLng?) {
        if (car != null && position != null) {
            // Kept on the view so later map events can re-place it.
            car.tag = position
            placeCar(car)
        }
    }

    override fun setCarRotation(car: ImageView?, rotation: Float, zoomLevel: Float) {
        car?.rotation = rotation
    }

    private fun placeCar(car: ImageView) {
        // A view without a LatLng tag is skipped.
        val position = car.tag as? LatLng ?: return
        // Moved to the projected screen point; without a projector the view does not move.
        projector?.let { car.moveViewCenter(it.toScreenLocation(position)) }
    }

    private fun fade(car: ImageView, alpha: Float) {
        // Animates from the current alpha, so a fade started mid-way continues from there.
        car.animate().alpha(alpha).setDuration(MapCarMarkers.ANIM_DURATION).start()
    }
}
