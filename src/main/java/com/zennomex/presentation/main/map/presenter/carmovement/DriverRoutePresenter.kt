/*
 * Plays a driver's route on the map as one Rx chain. It loads the route for an order and builds
 * the polylines off the main thread. On the main thread it then shows the cars moving, shows a
 * bubble, waits seven seconds, refreshes and hides the bubble, and removes the driver's marker.
 * Two of these steps finish only when completeEmitter is called, through the shared emitter field.
 * attach must come first, or every view call is skipped.
 */
package com.zennomex.presentation.main.map.presenter.carmovement

import com.zennomex.di.driver.DriverTracker
import com.zennomex.driverroute.driver.DriverEntity
import com.zennomex.driverroute.route.RouteStepEntity
import com.zennomex.driverroute.route.TrafficLevel
import com.zennomex.map.LatLng
import com.zennomex.map.LineJoin
import com.zennomex.map.MapFactory
import com.zennomex.map.MapPolylineOptions
import com.zennomex.map.geo.GeoUtils
import com.zennomex.presentation.main.map.presenter.mapping.DriverMarkersPresenter
import com.zennomex.presentation.main.map.view.carsmover.CarMarkersLayer
import com.zennomex.presentation.main.map.view.factories.CarsOverlay
import com.zennomex.ui.Dimens
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DriverRoutePresenter(
    private val driversInteractor: DriverTracker,
    private val carsController: DriverMarkersPresenter,
    private val mapFactory: MapFactory
) {

    private var view: CarsOverlay? = null

    private var carMover: CarMarkersLayer? = null

    /**
     * Emitter of the step waiting now. Each Completable.create below overwrites it on
     * subscription, so only the latest waiting step can be completed.
     */
    private var emitter: CompletableEmitter? = null

    fun attach(view: CarsOverlay, carMover: CarMarkersLayer) {
        this.view = view
        this.carMover = carMover
    }

    /**
     * Finishes the waiting step and clears the field. A second call, or a call with nothing
     * waiting or a disposed emitter, does nothing.
     */
    fun completeEmitter() {
        with(emitter) {
            if (this != null && !isDisposed) {
                onComplete()
                emitter = null
            }
        }
    }

    /**
     * The refresh is scheduled at subscription. The step completes only through completeEmitter,
     * and the bubble is hidden after that.
     */
    private fun buildCarBubble(duration: Long) =
        Completable.create { emitter ->
            this.emitter = emitter
            view?.scheduleRefresh(duration)
        }.andThen(
            Completable.fromAction {
                view?.hideCarBubble()
            }
        )

    /**
     * After view.showCars, waits for completeEmitter, then shows the bubble at destination for the
     * given car index.
     */
    private fun buildMovementCompletable(
        routePolylines: List<Pair<MapPolylineOptions, TrafficLevel>>,
        duration: Long,
        destination: LatLng,
        carIndex: Int
    ) =
        Completable.create { emitter ->
            this.emitter = emitter
            view?.showCars(routePolylines, duration)
        }.andThen(
            Completable.fromAction { view?.showCarBubble(destination, carIndex) }
        )

    /**
     * Builds one polyline per route step, each tagged TrafficLevel.NONE, and an empty step list
     * gives an empty list. Example: with three steps, the driver's location goes before the first
     * step's points and the user's location after the last step's; a single step gets both.
     */
    private fun buildRoutePolylines(
        userLocation: LatLng,
        driver: DriverEntity,
        steps: List<RouteStepEntity>
    ): List<Pair<MapPolylineOptions, TrafficLevel>> {
        return steps.mapIndexed { index, step ->
            var points = GeoUtils.interpolateRoute(step.points.orEmpty(), 10, MAX_ERROR_METERS)
            if (index == 0) {
                points = points.toMutableList().also { mutablePoints ->
                    mutablePoints.add(0, driver.location)
                }
            }
            if (index == steps.size - 1) {
                points = points.toMutableList().also { mutablePoints ->
                    mutablePoints.add(userLocation)
                }
            }
            val polylineOptions = mapFactory.createPolylineOptions().apply {
                setPoints(points)
                setWidth(Dimens.SPACING_MEDIUM)
                setPattern(LineJoin.ROUND)
                setGeodesic(true)
                setEndCap(mapFactory.createCircleOptions())
                setStartCap(mapFactory.createCircleOptions())
            }
            polylineOptions to TrafficLevel.NONE
        }
    }

    /**
     * The route is fetched from the driver's current location. subscribeOn covers the map step, so
     * the polylines are built on the computation scheduler, and everything after observeOn runs on
     * the main thread.
     */
    fun trackDriverRoute(location: LatLng, driver: DriverEntity, orderId: String): Completable {
        // The bubble's car index is carMover.getCarMaxSize for this driver, or 0 before attach.
        // The bubble is placed at the driver's location, and both waiting steps get
        // route.renderDuration.
        return driversInteractor.loadDriverRouteInfo(driver.location, orderId)
            .map { routeSteps ->
                routeSteps to buildRoutePolylines(location, driver, routeSteps.route.routeSteps)
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { (route, polylines) ->
                buildMovementCompletable(
                    polylines,
                    route.renderDuration,
                    driver.location,
                    carMover?.getCarMaxSize(driver.id) ?: 0
                )
                .andThen(
                    Completable.timer(7L, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .andThen(buildCarBubble(route.renderDuration))
                        .andThen(
                            Completable.fromAction {
                                // Reached only after the bubble step has been completed through
                                // completeEmitter and the bubble hidden. An error or disposal
                                // earlier in the chain skips it.
                                carsController.removeMarker(driver.id)
                            }
                        )
                )
            }
    }

    /**
     * Zooms to the car at once, then completes HIGHLIGHT_DURATION_MS later on the main thread. The
     * timer runs on Rx's default computation scheduler.
     */
    fun highlightCar(carIndex: Int): Completable {
        return Completable.fromAction {
            view?.zoomTo(carIndex, HIGHLIGHT_DURATION_MS)
        }.andThen(
            Completable.timer(HIGHLIGHT_DURATION_MS.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        )
    }

    private companion object {
        private const val MAX_ERROR_METERS = 1
        private const val HIGHLIGHT_DURATION_MS = 5000
    }
}
