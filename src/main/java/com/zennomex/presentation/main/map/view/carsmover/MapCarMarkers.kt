/*
 * Shows each driver's car as a map marker built from CarBitmapBuilder's bitmap at 0.9 scale, added
 * fully transparent and then faded in. With animations enabled, markers fade out when zoom drops
 * below MIN_ZOOM and back in when it rises past it, and removal fades the marker before deleting
 * it. Positions and rotations are set directly on the marker. setMap must be called first, since
 * adding or moving cars does nothing while the map is null.
 */
package com.zennomex.presentation.main.map.view.carsmover

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.zennomex.map.LatLng
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapMarker
import com.zennomex.map.MapMarkerOptionsBuilder
import com.zennomex.map.MapProjector
import com.zennomex.navigation.AnimatorListenerAdapter2

/**
 * Управляет отображением маркеров машин на карте.
 */
class MapCarMarkers(private val carBitmapBuilder: CarBitmapBuilder) : AbstractCarMarkers<MapMarker>() {

    private var map: MapDelegate? = null
    /**
     * Control points (0.8, 0) and (1, 1) give a curve that starts slow and speeds up toward the
     * end.
     */
    private val interpolator: Interpolator = PathInterpolatorCompat.create(0.8f, 0f, 1f, 1f)

    override fun setMap(mapDelegate: MapDelegate?) {
        map = mapDelegate
    }

    override fun onMapEvent(projector: MapProjector?) {
    }

    /**
     * Fades run only when crossing MIN_ZOOM: 14 to 12 fades out, 12 to 15 fades in, 12 to 12.5
     * does nothing; with animations off every marker is set fully opaque.
     */
    override fun onZoomChanged(newZoom: Float) {
        when {
            animationsEnabled -> {
                when {
                    zoom >= MIN_ZOOM && newZoom < MIN_ZOOM -> {
                        // Скрываем машины.
                        carContainers.values.forEach { carContainer ->
                            ValueAnimator.ofFloat(1f, 0f).apply {
                                addUpdateListener { animation ->
                                    carContainer.car.alpha = animation.animatedValue as Float
                                }
                                interpolator = this@MapCarMarkers.interpolator
                                duration = ANIM_DURATION
                                start()
                            }
                        }
                    }
                    zoom < MIN_ZOOM && newZoom >= MIN_ZOOM -> {
                        // Показываем машины.
                        carContainers.values.forEach { carContainer ->
                            ValueAnimator.ofFloat(0f, 1f).apply {
                                addUpdateListener { animation ->
                                    carContainer.car.alpha = animation.animatedValue as Float
                                }
                                interpolator = this@MapCarMarkers.interpolator
                                duration = ANIM_DURATION
                                start()
                            }
                        }
                    }
                }
            }
            else -> {
                carContainers.values.forEach { carContainer ->
                    carContainer.car.alpha = 1f
                }
            }
        }
        // Stored last so the next call compares against this zoom.
        zoom = newZoom
    }

    override fun removeCar(driverId: String) {
        // The fade runs from the current alpha over a proportional time, e.g. alpha 0.4 gives 100
        // ms, and the marker is removed from the map when it ends.
        carContainers[driverId]?.let { carContainer ->
            ValueAnimator.ofFloat(carContainer.car.alpha, 0f).apply {
                addUpdateListener { animation ->
                    carContainer.car.alpha = animation.animatedValue as Float
                }
                addListener(object : AnimatorListenerAdapter2() {
                    override fun onAnimationEnd(animation: Animator) {
                        carContainer.car.remove()
                    }
                })
                interpolator = this@MapCarMarkers.interpolator
                duration = (ANIM_DURATION * carContainer.car.alpha).toLong()
                start()
            }
        }
        // The entry is dropped at once, so containsCar is false while the fade runs and adding the
        // same driver again creates a new marker.
        carContainers.remove(driverId)
    }

    override fun addOrUpdateCar(
        driverId: String,
        carDrawingInfo: CarDrawingInfo,
        position: LatLng,
        rotation: Float,
        zoomLevel: Float
    ): Boolean {
        if (!isMapReady()) {
            return false
        }

        // For a known driver carDrawingInfo is ignored; only rotation and position change.
        if (containsCar(driverId)) {
            setCarRotation(carContainers[driverId]?.car, rotation, zoomLevel)
            carContainers[driverId]?.let {
                setCarPosition(it.car, position)
            }
        } else {
            val icon = carBitmapBuilder.buildBitmap(carDrawingInfo, BITMAP_SCALE_FACTOR)
            val markerOptions = createMarkerOptions(icon, position, rotation)
            val car: MapMarker? = map?.addMarker(markerOptions)
            if (car != null) {
                // Larger side of the scaled bitmap, reported by getCarMaxSize.
                val carMaxLength = icon.height.coerceAtLeast(icon.width)
                carContainers[driverId] = CarContainer(car, carMaxLength)

                // If the camera zoom is unavailable, the new marker keeps its initial alpha of 0.
                // With animations on and zoom below MIN_ZOOM it also stays hidden; in every other
                // case it fades in over ANIM_DURATION.
                map?.cameraPosition?.zoom?.let { zoom ->
                    if (animationsEnabled && zoom < MIN_ZOOM) {
                        car.alpha = 0f
                    }
                    if (!animationsEnabled || animationsEnabled && zoom >= MIN_ZOOM) {
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            addUpdateListener { animation ->
                                car.alpha = animation.animatedValue as Float
                            }
                            interpolator = this@MapCarMarkers.interpolator
                            duration = ANIM_DURATION
                            start()
                        }
                    }
                }
            }
        }
        // Also true when addMarker gave no marker and nothing was stored.
        return true
    }

    override fun enableAnimations(enabled: Boolean) {
        animationsEnabled = enabled
        // Disabling forces full opacity on every current marker.
        if (!enabled) {
            carContainers.values.forEach {
                it.car.alpha = 1f
            }
        }
    }

    override fun isMapReady() = map != null

    override fun setCarPosition(car: MapMarker?, position: LatLng?) {
        if(car != null && position != null) {
            car.position = position
        }
    }

    override fun setCarRotation(car: MapMarker?, rotation: Float, zoomLevel: Float) {
        if(car != null) {
            car.rotation = rotation
        }
    }

    private fun createMarkerOptions(bitmap: Bitmap, position: LatLng, rotation: Float) =
        MapMarkerOptionsBuilder().apply {
            setIcon(bitmap)
            setPosition(position)
            setRotation(rotation)
            // A centered anchor makes rotation pivot around the car's middle.
            setAnchor(0.5f, 0.5f)
            setZIndex(1f)
            // Markers start invisible; addOrUpdateCar decides whether to fade them in.
            setAlpha(0f)
        }

    companion object {
        /**
         * Zoom threshold below which markers are hidden while animations are enabled.
         */
        internal const val MIN_ZOOM = 13f
        internal const val ANIM_DURATION = 250L
        private const val BITMAP_SCALE_FACTOR = 0.9f
    }
}
