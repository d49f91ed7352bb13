/*
 * Tracks one order's driver over a websocket and, separately, polls the API for nearby drivers.
 * The constructor subscribes to the order list, socket events and client info. startOrderTracking
 * stores the order id, asks the socket for that order's driver location with retries, and starts a
 * 10-second silence timer that each location message restarts. Each received location is passed to
 * updateCoordinates and confirmed back to the server by message number. stopOrderTracking clears
 * the id, cancels the retry and the timer, and closes the socket at once when no orders are
 * active, otherwise starts a one-minute close timer.
 */
package com.zennomex.driver.tracking;

import android.annotation.SuppressLint;

import com.zennomex.api.request.GetDriversRequest;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.entity.ClientCapabilities;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.entity.DriverCoordinates;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.di.driver.RouteMapper;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.mapping.CallDriverMapper;
import com.zennomex.mapping.DriverInfoMapper;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.driver.tracking.route.mapper.DriverDataMapper;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.rx.RetryWithDelay;
import com.google.protobuf.InvalidProtocolBufferException;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import main.MessageOuterClass.Message;
import main.MessageOuterClass.MessageOrderDriverLocation;
import main.MessageOuterClass.MessageResponse;
import main.MessageType;
import main.ResponseCode;
import io.reactivex.schedulers.Schedulers;

public class DriverTracker extends DriversRepositoryBase {

    /**
     * Used as both the first delay and the period in startPolling; because each location message
     * restarts that timer, logNoCoordinates runs only after 10 seconds pass with no message.
     */
    private static final long POLL_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Grace period of one minute before startCloseSocketTimer may close the socket.
     */
    private static final long CLOSE_SOCKET_DELAY_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Delay before resubscribing after a failed location-params response, and the delay given to
     * RetryWithDelay when a subscribe attempt fails.
     */
    private static final long RETRY_DELAY_MS2 = TimeUnit.SECONDS.toMillis(10);
    /**
     * Delay before resubscribing after a socket failure event or an error on the event stream.
     */
    private static final long ERROR_RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(10);

    private final OrderRepository driversSource;
    private final ClientInfoStore clientInfoRepository;
    private final ApiRepository driversApi;
    private final DriverWebSocketClient driverSocket;
    private final DeviceHelper networkState;
    private final DriverDataMapper driversMapper;

    /**
     * Written by the orders subscription and read in stopOrderTracking, so it is volatile.
     */
    private volatile boolean hasActiveOrders;
    /**
     * Last client info received; null until the first emission, and compared with the next one to
     * detect a change in the ping interval.
     */
    private volatile CmFullClientInfo clientInfo;
    /**
     * Each of these is passed to disposeIfActive before it is reassigned, which is how a restart
     * replaces the previous run instead of adding a second one.
     */
    private Disposable driversSubscription;
    private Disposable socketSubscription;
    private Disposable retrySubscription;
    private Disposable pollSubscription;
    private Disposable closeSocketSubscription;
    /**
     * Order being tracked, or null when none; written by startOrderTracking and stopOrderTracking
     * and read from Rx threads in the socket and client-info handlers.
     */
    private String orderId;
    private Disposable nearestDriversSubscription;

    public DriverTracker(OrderRepository driversSource, ClientInfoStore clientInfoRepository, ApiRepository driversApi,
            DriverWebSocketClient driverSocket, RouteMapper driverRouteMapper, CallDriverMapper callDriverMapper,
            DeviceHelper networkState, ErrorLogger errorLogger, DriverInfoMapper driverInfoMapper,
            DriverDataMapper driversMapper, com.zennomex.driver.tracking.route.mapper.RouteMapper routeMapper) {
        super(driversApi, driverRouteMapper, callDriverMapper, networkState, errorLogger, driverInfoMapper, driversMapper, routeMapper);
        this.driversSource = driversSource;
        this.clientInfoRepository = clientInfoRepository;
        this.driversApi = driversApi;
        this.driverSocket = driverSocket;
        this.networkState = networkState;
        this.driversMapper = driversMapper;

        // These subscriptions start before any startOrderTracking call, so their handlers must cope
        // with a null orderId.
        subscribeToActiveDrivers();
        subscribeToSocketEvents();
        observeClientInfo();
    }

    /**
     * The body is parsed according to the message type. A malformed body throws
     * InvalidProtocolBufferException to the caller.
     */
    private void processMessage(Message message) throws InvalidProtocolBufferException {
        Timber.d("Websocket: process message. Type: %s", message.getType());
        switch (message.getType()) {
            case RESPONSE:
                // Responses are parsed separately; handleResponse acts only on the reply to the
                // location-params request.
                handleResponse(MessageResponse.parseFrom(message.getBody()));
                break;
            case ORDER_DRIVER_LOCATION: {
                MessageOrderDriverLocation driverLocation =
                        MessageOrderDriverLocation.parseFrom(message.getBody());

                if (driverLocation.getLocation() != null) {
                    DriverCoordinates coordinates = new DriverCoordinates(
                            driverLocation.getDriverHashId(),
                            driverLocation.getLocation().getLatitude(),
                            driverLocation.getLocation().getLongitude(),
                            (float) driverLocation.getDirection(),
                            TimeUnit.SECONDS.toMillis(driverLocation.getLocation().getTime()),
                            false
                    );

                    // Every received location is confirmed to the server as accepted or rejected
                    if (coordinates.getHasLocation()) {
                        // updateCoordinates, from the base class, reports whether the coordinates
                        // were taken; the answer picks the success or failure confirmation, both
                        // keyed by the message number.
                        if (updateCoordinates(coordinates)) {
                            driverSocket.sendLocationSuccess(message.getNumber())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(() -> Timber.d("Send driver location confirmation: SUCCESS"), Timber::e);
                        } else {
                            driverSocket.sendLocationFailure(message.getNumber())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(() -> Timber.d("Send driver location confirmation: FAIL"), Timber::e);
                        }
                    } else {
                        // A location without usable coordinates is rejected and logged as missing.
                        driverSocket.sendLocationFailure(message.getNumber())
                                .subscribeOn(Schedulers.io())
                                .subscribe(() -> Timber.d("Send driver location confirmation: FAIL"), Timber::e);

                        logNoCoordinates();
                    }
                } else {
                    logNoCoordinates();
                }

                // Any location message, usable or not, restarts the silence timer, so missing
                // coordinates are logged only after 10 quiet seconds.
                startPolling();
                break;
            }
            case ORDER_DRIVER_LOCATION_UNKNOWN:
                logNoCoordinates();
                startPolling();

                // The unknown case gets its own confirmation rather than success or failure.
                driverSocket.sendLocationUnknown(message.getNumber())
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> Timber.d("Send driver location confirmation: UNKNOWN"), Timber::e);
                break;
            default:
        }
    }

    private void handleResponse(MessageResponse response) {
        // Only the reply to the location-params request matters: a failure resubscribes after 10
        // seconds if an order is still tracked, a success restarts the silence timer.
        if (response.getType() == MessageType.ORDER_DRIVER_LOCAION_PARAMS) {
            if (response.getCode() != ResponseCode.SUCCESS) {
                // The field is read once, so the null check and the call see the same value even
                // if stopOrderTracking runs in between.
                String orderId = this.orderId;
                if (orderId != null) {
                    scheduleDriverTracking(orderId, RETRY_DELAY_MS2);
                    logNoCoordinates();
                }
            } else {
                startPolling();
            }
        }
    }

    /**
     * Only the newest timer counts, because the earlier one is disposed. The socket stays open if
     * hasAppStarted is true when the timer fires. startOrderTracking cancels this timer.
     */
    private void startCloseSocketTimer() {
        DisposableUtilsKt.disposeIfActive(closeSocketSubscription);

        closeSocketSubscription = Observable.timer(CLOSE_SOCKET_DELAY_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(tick -> {
                    Timber.d("Close driver's socket on timer");

                    if (!networkState.hasAppStarted()) {
                        driverSocket.closeWebSocket();
                    }
                }, Timber::e);
    }

    /**
     * Restarts a repeating timer that calls logNoCoordinates every 10 seconds; the previous timer
     * is disposed first, so calling this on each message pushes the next tick 10 seconds out.
     */
    private void startPolling() {
        DisposableUtilsKt.disposeIfActive(pollSubscription);

        pollSubscription = Observable.interval(POLL_INTERVAL_MS, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(tick -> {
                    logNoCoordinates();
                }, Timber::e);
    }

    /**
     * An empty order list sets the flag to false, so the next stopOrderTracking closes the socket
     * immediately.
     */
    private void subscribeToActiveDrivers() {
        DisposableUtilsKt.disposeIfActive(driversSubscription);

        driversSubscription = driversSource.observeOrders()
                .subscribeOn(Schedulers.computation())
                .subscribe(drivers -> hasActiveOrders = !drivers.isEmpty(), Timber::e);
    }

    /**
     * The Disposable is not kept, so the tracker never cancels this subscription; CheckResult is
     * suppressed for that reason.
     */
    @SuppressLint("CheckResult")
    private void observeClientInfo() {
        clientInfoRepository.observeClientInfo()
                .subscribeOn(Schedulers.computation())
                .subscribe(info -> {
                    // On the first emission clientInfo is null, so nothing is compared and the
                    // info is only stored.
                    ClientCapabilities capabilities = null;
                    if (clientInfo != null) {
                        capabilities = clientInfo.getCapabilities();
                    }
                    ClientCapabilities newCapabilities = info.getCapabilities();

                    // Comparing the tracker ping interval decides whether the socket client is recreated
                    if (capabilities != null && newCapabilities != null) {
                        // A changed tracker ping interval resets the HTTP client and restarts
                        // tracking for the current order; if either side has no capabilities, no
                        // reset happens.
                        if (!DialogUtils.equalsNullSafe(capabilities.getTrackerWsPingInterval(),
                                newCapabilities.getTrackerWsPingInterval())) {
                            driverSocket.resetOkHttpClient();
                            String orderId = this.orderId;
                            if (orderId != null) {
                                startOrderTracking(orderId);
                            }
                        }
                    }
                    // Stored after the comparison so the next emission is compared against this
                    // one.
                    clientInfo = info;
                }, Timber::e);
    }

    /**
     * Messages with a body go to processMessage and parse errors are only logged; failure events
     * and stream errors schedule a resubscription for the current order after 10 seconds.
     */
    private void subscribeToSocketEvents() {
        DisposableUtilsKt.disposeIfActive(socketSubscription);
        socketSubscription = driverSocket.observeEvents()
                .subscribeOn(Schedulers.computation())
                .subscribe(event -> {
                    if (!event.isFailure()) {
                        Message message = event.getMessage();
                        if (message != null && message.getBody() != null) {
                            try {
                                processMessage(message);
                            } catch (InvalidProtocolBufferException e) {
                                Timber.e(e);
                            }
                        } else {
                            Timber.e("Null message in drivers websocket");
                        }
                    } else {
                        // Shares the lock with stopOrderTracking, which clears orderId and
                        // disposes the retry under it, so a failure event cannot schedule a retry
                        // for an order that was just stopped.
                        synchronized (this) {
                            String orderId = this.orderId;
                            if (orderId != null) {
                                scheduleDriverTracking(orderId, ERROR_RETRY_DELAY_MS);
                            }
                        }
                    }
                }, throwable -> {
                    // After onError the event stream is finished and this subscription receives
                    // nothing more; only the order resubscription is scheduled.
                    Timber.e(throwable);

                    String orderId = this.orderId;
                    if (orderId != null) {
                        scheduleDriverTracking(orderId, ERROR_RETRY_DELAY_MS);
                    }
                });
    }

    /**
     * Replaces any pending attempt: after delayMillis it asks the socket to subscribe to the
     * order's driver location, and each failure logs missing coordinates before RetryWithDelay
     * resubscribes. startOrderTracking passes 0, so its first request goes out at once.
     */
    private void scheduleDriverTracking(String orderId, long delayMillis) {
        DisposableUtilsKt.disposeIfActive(retrySubscription);

        retrySubscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .flatMapCompletable(tick -> driverSocket.subscribeToDriverLocation(orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnError(throwable -> logNoCoordinates())
                .toObservable()
                .retryWhen(new RetryWithDelay(RETRY_DELAY_MS2))
                .subscribe(ignored -> {
                }, Timber::e);
    }

    @Override
    public void stopNearestTracking() {
        Timber.d("Stop tracking nearest drivers");

        DisposableUtilsKt.disposeIfActive(nearestDriversSubscription);
    }

    @Override
    public Observable<DriversEntity> getNearestDrivers() {
        // The subject comes from the base class and is fed by startNearestTracking.
        return nearestDriversSubject.observe();
    }

    @Override
    public void startOrderTracking(String orderId) {
        // stopOrderTracking may start the close timer when orders are active. Disposing it right after
        // keeps the socket open for the new order.
        stopOrderTracking();
        DisposableUtilsKt.disposeIfActive(closeSocketSubscription);

        Timber.i("Start tracking driver coordinates for order %s", orderId);

        // Set after stopOrderTracking has cleared it, so the handlers see only the new order from
        // here on.
        this.orderId = orderId;

        scheduleDriverTracking(orderId, 0);
        // Starting the timer here means missing coordinates are logged if no location message
        // arrives within 10 seconds.
        startPolling();
    }

    @Override
    public void stopOrderTracking() {
        // Clearing orderId and cancelling the retry under this lock pairs with the failure-event
        // handler in subscribeToSocketEvents.
        synchronized (this) {
            this.orderId = null;

            DisposableUtilsKt.disposeIfActive(retrySubscription);
        }
        DisposableUtilsKt.disposeIfActive(pollSubscription);

        Timber.d("Stop driver tracking. Has active orders: %b", hasActiveOrders);

        // With no active orders the socket closes at once; otherwise it gets the one-minute close
        // timer.
        if (!hasActiveOrders) {
            driverSocket.closeWebSocket();
        } else {
            startCloseSocketTimer();
        }
    }

    @Override
    public void startNearestTracking(GetDriversRequest request) {
        stopNearestTracking();

        Timber.d("Start tracking nearest drivers: %s", request);

        // Calls the API at once and then every TRACKING_INTERVAL_MS; each mapped result is pushed
        // into nearestDriversSubject, and any error restarts the whole interval through
        // RetryWithDelay.
        nearestDriversSubscription = Observable.interval(0, TRACKING_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .flatMapSingle(tick -> {
                    // The caller's request object is updated in place with the current limit
                    // before every call.
                    request.setLimit(getNearestDriversLimit());
                    return driversApi.getDrivers(request);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(driversMapper::map)
                .doOnNext(nearestDriversSubject::accept)
                .retryWhen(new RetryWithDelay(RETRY_DELAY_MS))
                .subscribe(driversData -> Timber.d("Received nearest drivers data: %s", driversData), Timber::e);
    }
}
