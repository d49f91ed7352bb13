/*
 * Keeps the car markers on a CarMarkersLayer in step with driver data. The draw methods add, move
 * or remove entries in driverMarkers and on the layer together. A 16 ms tick loop started by
 * startUpdates advances each CarMovingInfo's animation and pushes every position to the layer. The
 * layer and the callback are held weakly through attach. Without an attached layer, showDriver,
 * showNearestDriver and removeStaleMarkers change nothing. The scale derived from zoom is applied
 * to every add and update.
 */
package com.zennomex.presentation.main.map.presenter.mapping

import com.zennomex.driverroute.driver.DriverEntity
import com.zennomex.driverroute.driver.HeadlightStyle
import com.zennomex.domain.entity.DriverInfoEntity
import com.zennomex.entity.DriverCoordinates
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.map.LatLng
import com.zennomex.presentation.main.map.presenter.ppl.PlaceSelectionListener
import com.zennomex.presentation.main.map.view.carsmover.CarDrawingInfoFactory
import com.zennomex.presentation.main.map.view.carsmover.CarMarkersLayer
import com.zennomex.presentation.main.map.view.carsmover.CarMovingInfo
import com.zennomex.util.disposeIfActive
import com.zennomex.rx.RetryWithDelay
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Презентер для маркеров автомобилей на карте
 */
class DriverMarkersPresenter(errorLogger: ErrorLogger) {

    private var updateDisposable: Disposable? = null
    private var mapViewRef: WeakReference<CarMarkersLayer>? = null
    private var callbackRef: WeakReference<PlaceSelectionListener>? = null
    /**
     * Zero means no positions have been sent to the callback yet, so the first tick always sends
     * them.
     */
    private var lastUpdateTime: Long = 0
    @Volatile
    private var zoomScale: Float = 1.0f
    private val markerFactory: CarDrawingInfoFactory = CarDrawingInfoFactory(errorLogger)
    /**
     * Holds the id of the driver last added through showDriver. It is cleared whenever that
     * driver's marker is removed.
     */
    private var focusedDriverId: String? = null

    /**
     * Keyed by driver id. Entries are added only when the layer reports that a car was newly
     * added.
     */
    private val driverMarkers: MutableMap<String, CarMovingInfo> = mutableMapOf()

    private val callback: PlaceSelectionListener?
        get() = callbackRef?.get()

    private val mapView: CarMarkersLayer?
        get() = mapViewRef?.get()

    private fun updateMarker(driver: DriverEntity) {
        driverMarkers[driver.id]?.updatePosition(
            driver.location.latitude,
            driver.location.longitude,
            false
        )
    }

    private fun moveMarker(driverCoordinates: DriverCoordinates) {
        driverMarkers[driverCoordinates.driverId]?.updatePosition(
            driverCoordinates.latitude,
            driverCoordinates.longitude,
            driverCoordinates.isSimulated
        )
    }

    private fun addMarker(driver: DriverEntity) {
        driverMarkers[driver.id] = CarMovingInfo(
            driver.id,
            driver.carType,
            driver.carColorCode,
            driver.headlightStyle,
            driver.location.latitude,
            driver.location.longitude,
            driver.directionAngle
        )
    }

    private fun addDriverMarker(
        driverCoordinates: DriverCoordinates,
        carType: String,
        carColorCode: String,
        headlightStyle: HeadlightStyle
    ) {
        driverMarkers[driverCoordinates.driverId] = CarMovingInfo(
            driverCoordinates.driverId,
            carType,
            carColorCode,
            headlightStyle,
            driverCoordinates.latitude,
            driverCoordinates.longitude,
            driverCoordinates.rotation
        )
    }

    /**
     * The argument holds the ids to keep, and every other tracked id is removed from the layer and
     * from the map. With no layer attached, nothing is removed, not even from the map.
     */
    private fun removeStaleMarkers(driversIds: Set<String>) {
        val removeCandidates = HashSet(driverMarkers.keys)
        removeCandidates.removeAll(driversIds)
        mapView?.run {
            for (oldId in removeCandidates) {
                driverMarkers[oldId]?.run {
                    removeCar(driverId)
                }
                driverMarkers.remove(oldId)
            }
        }
    }

    /**
     * Below zoom 13 the scale is 0.7, and from zoom 17 it is 1.0. In between it is (zoom−13)/4
     * with a floor of 0.7. For example, zoom 15 gives 0.5, which is raised to 0.7; zoom 16 gives
     * 0.75; zoom 16.6 gives 0.9.
     */
    private fun computeScale(zoom: Float): Float {
        var scale = 0.7f
        if (zoom >= 17) {
            scale = 1.0f
        } else if (zoom >= 13) {
            scale = Math.max(0.7f, (zoom - 13) / 4)
        }
        return scale
    }

    private fun showDriver(
        driverCoordinates: DriverCoordinates,
        driverInfoEntity: DriverInfoEntity
    ) {
        mapView?.run {
            val driverDrawingInfo = markerFactory.fromDriverInfo(driverInfoEntity)
            val latLng =
                LatLng(driverCoordinates.latitude, driverCoordinates.longitude)
            val isAdded = addOrUpdateCar(
                driverCoordinates.driverId,
                driverDrawingInfo,
                latLng,
                driverCoordinates.rotation,
                zoomScale
            )
            // Only a newly added car is tracked and becomes the focused driver. An update of an
            // existing car changes neither the map nor the focus.
            if (isAdded) {
                addDriverMarker(
                    driverCoordinates,
                    driverInfoEntity.carType,
                    driverInfoEntity.carColorCode,
                    driverInfoEntity.headlightStyle
                )
                focusedDriverId = driverCoordinates.driverId
            }
        }
    }

    private fun showNearestDriver(driverEntity: DriverEntity) {
        mapView?.run {
            val driverDrawingInfo = markerFactory.fromDriver(driverEntity)
            val isAdded = addOrUpdateCar(
                driverEntity.id,
                driverDrawingInfo,
                driverEntity.location,
                driverEntity.directionAngle,
                zoomScale
            )
            if (isAdded) {
                addMarker(driverEntity)
            }
        }
    }

    fun attach(driversOverlay: CarMarkersLayer, callback: PlaceSelectionListener) {
        mapViewRef = WeakReference(driversOverlay)
        callbackRef = WeakReference(callback)
    }

    /**
     * Shows one driver and removes every other tracked marker.
     */
    fun drawDriver(driverCoordinates: DriverCoordinates, driverInfoEntity: DriverInfoEntity) {
        val driverId = driverCoordinates.driverId
        Timber.d("Draw driver: $driverId")
        val driverIds = HashSet<String>()
        driverIds.add(driverId)
        // The marker is dropped unless this driver is already focused. A marker added earlier by
        // drawNearestDrivers is therefore rebuilt from driverInfoEntity, while the focused
        // driver's marker is only moved.
        if (focusedDriverId == null || driverId != focusedDriverId) {
            removeMarker(driverId)
        }
        if (hasMarker(driverId)) {
            moveMarker(driverCoordinates)
        } else {
            // Without a location nothing is drawn, but the stale pass below still removes all
            // other markers.
            if (driverCoordinates.hasLocation) {
                showDriver(driverCoordinates, driverInfoEntity)
            }
        }
        removeStaleMarkers(driverIds)
    }

    /**
     * Shows a list of nearby drivers and keeps markers only for the ids in that list.
     */
    fun drawNearestDrivers(driverList: List<DriverEntity>) {
        Timber.d("Draw nearest drivers: " + driverList.size)
        val driverIds = HashSet<String>()
        for (driver in driverList) {
            val driverId = driver.id
            driverIds.add(driverId)
            // The focused driver's marker is removed and rebuilt from DriverEntity data, which
            // also clears the focus.
            if (focusedDriverId != null && driverId == focusedDriverId) {
                removeMarker(driverId)
            }
            if (hasMarker(driverId)) {
                updateMarker(driver)
            } else {
                showNearestDriver(driver)
            }
        }
        removeStaleMarkers(driverIds)
    }

    /**
     * Re-sends every tracked car to the layer with the current scale. Nothing is sent when no
     * layer is attached.
     */
    fun redrawAll() {
        driverMarkers.forEach { (_, info) ->
            mapView?.addOrUpdateCar(
                info.driverId,
                markerFactory.fromMovingInfo(info),
                info.position,
                info.rotation,
                zoomScale
            )
        }
    }

    fun hasMarker(driverId: String): Boolean = driverMarkers.containsKey(driverId)

    @Synchronized
    fun setZoom(zoom: Float, isMaxZoom: Boolean) {
        // When isMaxZoom is true the scale is forced to 1. Markers pick up the new scale on their
        // next add or tick.
        zoomScale = if (isMaxZoom) 1f else
            computeScale(zoom)
        mapView?.onZoomChanged(zoom)
    }

    fun removeMarker(driverId: String) {
        driverMarkers[driverId]?.run { mapView?.removeCar(this.driverId) }
        driverMarkers.remove(driverId)
        if (driverId == focusedDriverId) {
            focusedDriverId = null
        }
    }

    /**
     * Removes every marker whose id is not listed, from both the layer and the map; called with no
     * arguments, it clears everything. The explicit iterator allows entries to be removed during
     * the loop.
     */
    fun removeAllExcept(vararg excludedDriversIds: String) {
        val exclusions = excludedDriversIds.toHashSet()
        val iterator = driverMarkers.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!exclusions.contains(entry.value.driverId)) {
                mapView?.removeCar(entry.value.driverId)
                iterator.remove()
                if (entry.value.driverId == focusedDriverId) {
                    focusedDriverId = null
                }
            }
        }
    }

    fun setMarkersVisible(visible: Boolean) {
        mapView?.enableAnimations(visible)
    }

    fun startUpdates() {
        // Stopping first ensures repeated starts never leave two loops running. Resetting each
        // marker's animation state makes the loop start from the current positions.
        stopUpdates()
        driverMarkers.values.forEach {
            it.requestReset()
        }
        // Ticks right away and then every 16 ms, from the worker scheduler. Animations advance and
        // the cars move on the main thread, where the markers are added and removed.
        updateDisposable = Flowable.interval(
            0L, 16L,
            TimeUnit.MILLISECONDS
        )
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // The animation state is changed in place, and the step then emits the live values
                // collection, not a copy.
                driverMarkers.values.forEach {
                    it.advanceAnimation()
                }
                driverMarkers.values
            }
            .doOnNext { driverInfos ->
                mapView?.updateCarPositions(driverInfos, zoomScale)
                callback?.run {
                    // Позиции передаются не чаще одного раза в 500 мс
                    if (lastUpdateTime == 0L || (System.currentTimeMillis() - lastUpdateTime) >= 500L) {
                        driverInfos.forEach {
                            onPlaceSelected(it.driverId, it.lat, it.lng)
                        }
                        lastUpdateTime = System.currentTimeMillis()
                    }
                }
            }
            .retryWhen(RetryWithDelay(16L))
            .subscribeOn(Schedulers.computation())
            .subscribe(
                NoopCollectionConsumer.instance,
                FunctionConsumer(LogErrorFunction.instance)
            )
    }

    fun stopUpdates() {
        disposeIfActive(updateDisposable)
    }

    /**
     * Redraws a tracked driver with new info at its current animated lat, lng and rotation,
     * stamped with the current time. Ids that are not tracked are ignored. Removing the marker
     * first takes the car off the layer, so showDriver can add it anew and focus it again.
     */
    fun updateDriver(newDriverInfo: DriverInfoEntity) {
        driverMarkers[newDriverInfo.id]?.run {
            removeMarker(driverId)
            val driverCoordinates = DriverCoordinates(
                newDriverInfo.id,
                lat,
                lng,
                rotation,
                System.currentTimeMillis()
            )
            showDriver(
                driverCoordinates,
                newDriverInfo
            )
        }
    }
}
