/*
 * Provides live driver tracking through repeated HTTP requests. Order tracking fetches the order's
 * driver coordinates every 15 s and passes valid fixes to the base class's updateCoordinates.
 * Nearest tracking requests nearby drivers every 15 s and publishes the mapped results to
 * nearestDriversSubject. Each start method first calls the matching stop method, so one loop of
 * each kind is tracked per instance. Errors are handed to RetryWithDelay with a 5 s delay, and the
 * loops run until their stop method disposes them.
 */
package com.zennomex.driver.tracking;

import android.text.TextUtils;

import com.zennomex.api.request.GetDriversRequest;
import com.zennomex.di.driver.RouteMapper;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.entity.DriverCoordinates;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.driver.tracking.route.mapper.DriverDataMapper;
import com.zennomex.mapping.CallDriverMapper;
import com.zennomex.mapping.DriverInfoMapper;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.rx.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import io.reactivex.schedulers.Schedulers;
/**
 * Uses traditional polling to fetch current driver coordinates
 */
public class PollingDriversRepository extends DriversRepositoryBase {

  private static final long ORDER_TRACKING_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15);
  private static final long ORDER_RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

  /**
   * Same instance as the base class's api, which is private there.
   */
  private final ApiRepository api2;
  private final DriverDataMapper nearestDriversMapper;
  private Disposable nearestDriversDisposable;
  private Disposable orderDriverDisposable;

  public PollingDriversRepository(
      ApiRepository api,
      RouteMapper routeMapper,
      CallDriverMapper driverActionMapper,
      DeviceHelper settings,
      ErrorLogger errorLogger,
      DriverInfoMapper driverInfoMapper,
      DriverDataMapper nearestDriversMapper,
      com.zennomex.driver.tracking.route.mapper.RouteMapper repositoryMapper) {

    super(api, routeMapper, driverActionMapper, settings, errorLogger, driverInfoMapper, nearestDriversMapper, repositoryMapper);
    api2 = api;
    this.nearestDriversMapper = nearestDriversMapper;
  }

  @Override
  public void stopNearestTracking() {
    Timber.d("Stop tracking nearest drivers");
    DisposableUtilsKt.disposeIfActive(nearestDriversDisposable);
  }

  @Override
  public Observable<DriversEntity> getNearestDrivers() {
    return nearestDriversSubject.observe();
  }

  @Override
  public void startOrderTracking(String orderId) {
    // Disposing the previous loop first keeps two order loops from feeding the shared coordinate
    // state at once.
    stopOrderTracking();

    Timber.d("Start tracking driver coordinates for order %s", orderId);

    // interval with zero initial delay fires at once and then every 15 000 ms. flatMapSingle does
    // not wait for one request to finish before starting the next. Fixes without a driver id or
    // with empty coordinates are only logged.
    orderDriverDisposable = Observable
        .interval(0, ORDER_TRACKING_INTERVAL_MS, TimeUnit.MILLISECONDS)
        .flatMapSingle(t -> api2.getDriverCoordinates(orderId))
        .observeOn(Schedulers.computation())
        .doOnError(t -> logNoCoordinates())
        .doOnNext(coordinates -> {
          if (!TextUtils.isEmpty(coordinates.getDriverId()) && coordinates.hasNotEmptyCoordinates()) {
            // The API result is copied into a DriverCoordinates before being handed to the base
            // class. The same-driver result is ignored here.
            updateCoordinates(new DriverCoordinates(coordinates));
          } else {
            logNoCoordinates();
          }
        })
        .retryWhen(new RetryWithDelay(ORDER_RETRY_DELAY_MS))
        .subscribeOn(Schedulers.io())
        .subscribe(x -> {}, Timber::e);
  }

  @Override
  public void stopOrderTracking() {
    Timber.d("Stop tracking order's driver");
    DisposableUtilsKt.disposeIfActive(orderDriverDisposable);
  }

  @Override
  public void startNearestTracking(GetDriversRequest request) {
    stopNearestTracking();
    Timber.d("Start tracking nearest drivers: %s", request);

    nearestDriversDisposable = Observable
        .interval(0, TRACKING_INTERVAL_MS, TimeUnit.MILLISECONDS)
        .flatMapSingle(t -> {
          // The limit is re-read on every tick, so a change in low-memory state applies to the
          // next request. It is written into the request object the caller passed in.
          request.setLimit(getNearestDriversLimit());
          return api2.getDrivers(request);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.computation())
        .map(nearestDriversMapper::map)
        .doOnNext(nearestDriversSubject::accept)
        .retryWhen(new RetryWithDelay(RETRY_DELAY_MS))
        .subscribe(data -> Timber.d("Received nearest drivers data: %s", data), Timber::e);
  }

}
