/*
 * Keeps the shared per-driver registry for car marker layers: carContainers maps a driver id to
 * its marker and the marker's larger bitmap side, and updateCarPositions pushes each
 * CarMovingInfo's rotation and position into the subclass's setters.
 */
package com.zennomex.presentation.main.map.view.carsmover

import com.zennomex.map.LatLng
import java.util.Random

abstract class AbstractCarMarkers<V : Any> : CarMarkersLayer {

    private val random = Random(System.currentTimeMillis())
    protected val carContainers = mutableMapOf<String, CarContainer<V>>()
    protected var animationsEnabled = true
    /**
     * Last known zoom; starting at 17 means it counts as above MIN_ZOOM in MapCarMarkers until the
     * first onZoomChanged.
     */
    protected var zoom: Float = 17f

    data class CarContainer<V>(val car: V, val carMaxSize: Int)

    override fun containsCar(driverId: String) = driverId in carContainers

    /**
     * Unknown driver ids give 0.
     */
    override fun getCarMaxSize(driverId: String) = carContainers[driverId]?.carMaxSize ?: 0

    override fun updateCarPositions(carMovingInfoList: Iterable<CarMovingInfo>, zoomLevel: Float) {
        if (!isMapReady()) {
            return
        }
        carMovingInfoList.forEach {
            setCarRotation(carContainers[it.driverId]?.car, it.rotation, zoomLevel)
            carContainers[it.driverId]?.let { container ->
                setCarPosition(container.car, it.position)
            }
        }
    }

    protected fun randomDelay(): Long = random.nextInt(5) * 100L

    abstract fun isMapReady(): Boolean
    abstract fun setCarPosition(car: V?, position: LatLng?)
    abstract fun setCarRotation(car: V?, rotation: Float, zoomLevel: Float)
}
