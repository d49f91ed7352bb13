/*
 * Runs a stepwise car search around the map centre for one order, widening the radius ring by
 * ring. showOrderDetails must run first to supply the overlay and marker layer. showMessage then
 * reads the order's stored radius and calls searchCar once per radius step, strictly one after
 * another. Each step saves the radius, loads and thins out the nearby drivers, draws them, and
 * hands each driver already on the map to the route presenter. hideLoading disposes the running
 * chain through the shared CompositeDisposable.
 */
package com.zennomex.presentation.main.map.presenter.carmovement

import com.zennomex.driver.tracking.route.mapper.DriverMapper
import com.zennomex.driverroute.driver.DriverEntity
import com.zennomex.driverroute.driver.SortOrder
import com.zennomex.di.driver.DriverTracker
import com.zennomex.di.rating.SearchCarInteractor
import com.zennomex.entity.CmOrder
import com.zennomex.map.LatLng
import com.zennomex.map.geo.GeoUtils
import com.zennomex.presentation.main.map.presenter.mapping.DriverMarkersPresenter
import com.zennomex.presentation.main.map.view.carsmover.CarMarkersLayer
import com.zennomex.presentation.main.map.view.factories.CarsOverlay
import com.zennomex.util.DialogUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SearchCarPresenter(
    private val carsController: DriverMarkersPresenter,
    private val driversInteractor: DriverTracker,
    private val searchCarInteractor: SearchCarInteractor,
    driverMapper: DriverMapper,
    private val searchStepController: DriverRoutePresenter
) :
    OrderView {

    /**
     * Holds the last radius whose save completed in searchCar, and stays null until a step has
     * finished.
     */
    private var radius: Int? = null

    /**
     * Falls back to 100 while no search step has completed.
     */
    override val orderCount: Int
        get() = radius ?: 100
    private var searchCarView: CarsOverlay? = null
    private var carMover: CarMarkersLayer? = null
    /**
     * Holds the search chain and the radius-cleanup work, so hideLoading cancels both.
     */
    private val disposables = CompositeDisposable()

    override fun hideLoading() {
        disposables.clear()
        searchCarView?.clear()
    }

    override fun showOrders(newOrders: List<CmOrder>) {
        // Adding the subscription through doOnSubscribe lets a later hideLoading cancel this
        // cleanup too.
        searchCarInteractor.clearRadiusForRemovedOrders(newOrders.map { it.orderId })
            .doOnSubscribe(disposables::add)
            .subscribeOn(Schedulers.computation())
            .subscribe(
                {},
                { error -> Timber.e(error) }
            )
    }

    override fun close() {
        searchStepController.completeEmitter()
    }

    /**
     * Cancels any earlier search, then does nothing if showOrderDetails has not run. A stored
     * radius of 0 becomes 100, giving steps 100, 300, …, 1900. A stored 1000 gives 1000, 1200, …,
     * 2000, and anything above 2000 gives an empty range, so no step runs.
     */
    override fun showMessage(orderId: String) {
        hideLoading()
        val view = searchCarView ?: return
        val carMover = carMover ?: return
        val disposable = Completable
            .fromAction { driversInteractor.stopNearestDriversTracking() }
            .andThen(searchCarInteractor.getSearchRadius(orderId))
            .map { if (it <= 0) 100 else it }
            .flatMapObservable { Observable.fromIterable(it..Const.MAX_RADIUS_2KM step Const.MAX_RADIUS_50ML) }
            .concatMapCompletable { searchCar(orderId, it, view, carMover) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {},
                { error -> Timber.e(error) }
            )
        // Kept in disposables so that hideLoading, or the next showMessage call, stops the
        // remaining steps.
        disposables.add(disposable)
    }

    /**
     * Must be called before showMessage, which quietly returns while either reference is null.
     */
    override fun showOrderDetails(searchCarView: CarsOverlay, carMover: CarMarkersLayer) {
        this.searchCarView = searchCarView
        this.carMover = carMover
        searchStepController.attach(searchCarView, carMover)
    }

    /**
     * Reads the centre, fetches drivers on IO, keeps the filtered ones sorted nearest first, and
     * draws them on the main thread before emitting the same list.
     */
    private fun loadDrivers(searchCarView: CarsOverlay, radius: Int): Single<List<DriverEntity>> {
        return Single
            .fromCallable { searchCarView.getCenter() }
            .observeOn(Schedulers.io())
            .flatMap { center ->
                val location = LatLng(
                    latitude = center.latitude,
                    longitude = center.longitude
                )
                driversInteractor
                    .fetchNearestDrivers(location, DialogUtils.radiusMeters(radius), SortOrder.DESC)
                    .doOnError { e -> Timber.e(e) }
                    .retryWhen {
                        // Each fetch error is logged and the fetch is retried after 3 seconds,
                        // with no limit on attempts.
                        it.delay(Const.DELAY_3_SEC, TimeUnit.SECONDS)
                    }
                    .map { filterDriversByRadius(radius, center, it.drivers) }
                    .map { sortDriversNear(it, center) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        Completable
                            .fromAction {
                                carsController.drawNearestDrivers(it)
                            }
                            .toSingleDefault(it)
                    }
            }
    }

    /**
     * Keeps drivers in the ring from radius − 200 up to radius metres, in input order. A candidate
     * is dropped if it lies within radius / 5 of a driver already kept. At radius 500 the ring is
     * 300–500 m and the spacing is 100 m. At radius 100 the lower bound is −100, so every driver
     * within 100 m passes.
     */
    private fun filterDriversByRadius(
        radius: Int,
        center: LatLng,
        drivers: List<DriverEntity>
    ): List<DriverEntity> {
        return drivers.fold(listOf()) { acc, i ->
            val distance = GeoUtils.distanceMeters(center, i.location)
            if (distance < radius - Const.MAX_RADIUS_MIN || distance > radius) {
                return@fold acc
            }
            if (acc.any { j ->
                    GeoUtils.distanceMeters(j.location, i.location) < radius / 5
                }
            ) {
                return@fold acc
            }

            return@fold acc + i
        }
    }

    private fun sortDriversNear(
        drivers: List<DriverEntity>,
        center: LatLng
    ): List<DriverEntity> {
        // Sorts nearest first, so the drawn list and the later route steps start with the closest
        // car.
        return drivers.sortedBy { GeoUtils.distanceMeters(center, it.location) }
    }

    private fun searchCar(
        orderId: String,
        radius: Int,
        searchCarView: CarsOverlay,
        carMover: CarMarkersLayer
    ): Completable {
        // Saves the radius first, and the driver search begins only after that save completes.
        return searchCarInteractor.setSearchRadius(orderId, radius)
            .doOnComplete {
                // Set only after a successful save, so orderCount reflects saved progress.
                this.radius = radius
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            // Поиск происходит по выбранному радиусу
            .andThen(
                Single.zip(
                    searchStepController.highlightCar(radius).toSingleDefault(Unit),
                    loadDrivers(searchCarView, radius),
                    BiFunction { _: Unit, drivers: List<DriverEntity> ->
                        return@BiFunction drivers
                    }
                )
            )
            .flatMapObservable { Observable.fromIterable(it) }

            // Пропускаем машины, которых нет на карте
            .filter { carMover.containsCar(it.id) }

            // Сохраняем текущий центр и выбранную машину
            .flatMapSingle { driver ->
                Single
                    .fromCallable { searchCarView.getCenter() }
                    .map { center -> center to driver }
            }

            // Переключаемся в IO
            .observeOn(Schedulers.io())

            .concatMapCompletable { (center, driver) ->
                searchStepController.trackDriverRoute(
                    location = center,
                    driver = driver,
                    orderId = orderId
                )
            }

            // Повторяем при ошибке только для радиуса от 1800 м
            .retryWhen { error ->
                error.takeWhile { radius >= 1800 }
                    .delay(Const.DELAY_3_SEC, TimeUnit.SECONDS)
            }
    }

    /**
     * Radius bounds and step sizes in metres; the delay is in seconds.
     */
    private object Const {

        const val MAX_RADIUS_2KM = 2000
        const val MAX_RADIUS_50ML = 200
        /**
         * Width of the distance ring used in filterDriversByRadius.
         */
        const val MAX_RADIUS_MIN = 200
        const val DELAY_3_SEC = 3L
    }
}
