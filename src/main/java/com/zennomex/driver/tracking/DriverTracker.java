package com.zennomex.driver.tracking;

import android.annotation.SuppressLint;

import com.zennomex.api.request.GetDriversRequest;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.entity.ClientCapabilities;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.entity.DriverCoordinates;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.model.drivers.DriverRouteMapper;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.mapping.CallDriverMapper;
import com.zennomex.mapping.DriverInfoMapper;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.driver.tracking.route.mapper.DriverDataMapper;
import com.zennomex.repository.tracking.nearest.mapper.RouteMapper;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.rx.RetryWithDelay;
import com.google.protobuf.InvalidProtocolBufferException;

import e.a.j0.c_2;
import e.a.t;

import java.util.concurrent.TimeUnit;

import k.a.a_2;

import main.MessageOuterClass$Message;
import main.MessageOuterClass$MessageOrderDriverLocation;
import main.MessageOuterClass$MessageResponse;
import main.MessageType;
import main.ResponseCode;

/**
 * Follows the assigned driver of one order over a web socket and, separately, polls nearest
 * drivers through the API. At most one order is tracked at a time, and a null orderId means no
 * order is tracked.
 */
public class DriverTracker extends DriversRepositoryBase {

    /**
     * Delay between poll ticks, and each tick logs missing coordinates: 10 s = 10 000 ms.
     */
    private static final long POLL_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Grace period before closing the socket after tracking stops while orders are still active: 1
     * min = 60 000 ms.
     */
    private static final long CLOSE_SOCKET_DELAY_MS = TimeUnit.MINUTES.toMillis(1);
    private static final long RETRY_DELAY_MS2 = TimeUnit.SECONDS.toMillis(10);
    private static final long ERROR_RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(10);

    private final OrderRepository driversSource;
    private final ClientInfoStore clientInfoRepository;
    private final ApiRepository driversApi;
    private final DriverWebSocketClient driverSocket;
    private final DeviceHelper networkState;
    private final DriverDataMapper driversMapper;

    /**
     * Written by the orders subscription and read in stopTracking, so it is volatile.
     */
    private volatile boolean hasActiveOrders;
    private volatile CmFullClientInfo clientInfo;
    private c_2 driversSubscription;
    private c_2 socketSubscription;
    private c_2 retrySubscription;
    private c_2 pollSubscription;
    private c_2 closeSocketSubscription;
    private String orderId;
    private c_2 nearestDriversSubscription;

    public DriverTracker(OrderRepository driversSource, ClientInfoStore clientInfoRepository, ApiRepository driversApi,
            DriverWebSocketClient driverSocket, DriverRouteMapper driverRouteMapper, CallDriverMapper callDriverMapper,
            DeviceHelper networkState, ErrorLogger errorLogger, DriverInfoMapper driverInfoMapper,
            DriverDataMapper driversMapper, RouteMapper routeMapper) {
        super(driversApi, driverRouteMapper, callDriverMapper, networkState, errorLogger, driverInfoMapper, driversMapper, routeMapper);
        this.driversSource = driversSource;
        this.clientInfoRepository = clientInfoRepository;
        this.driversApi = driversApi;
        this.driverSocket = driverSocket;
        this.networkState = networkState;
        this.driversMapper = driversMapper;

        // These subscriptions start before any startTracking call, so their handlers must cope
        // with a null orderId.
        subscribeToActiveDrivers();
        subscribeToSocketEvents();
        observeClientInfo();
    }

    /**
     * The body is parsed according to the message type. A malformed body throws
     * InvalidProtocolBufferException out of the socket event handler.
     */
    private void processMessage(MessageOuterClass$Message message) throws InvalidProtocolBufferException {
        a_2.a("Websocket: process message. Type: %s", message.getType());
        switch (message.getType()) {
            case RESPONSE:
                handleResponse(MessageOuterClass$MessageResponse.parseFrom(message.getBody()));
                break;
            case ORDER_DRIVER_LOCATION: {
                MessageOuterClass$MessageOrderDriverLocation driverLocation =
                        MessageOuterClass$MessageOrderDriverLocation.parseFrom(message.getBody());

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
                    if (coordinates.hasLocation()) {
                        // The reply carries message.getNumber(), so the server can match each
                        // confirmation to the message it sent.
                        if (updateCoordinates(coordinates)) {
                            driverSocket.sendLocationSuccess(message.getNumber())
                                    .K(e.a.q0.a_2.c())
                                    .I(() -> a_2.a("Send driver location confirmation: SUCCESS"), a_2::c);
                        } else {
                            driverSocket.sendLocationFailure(message.getNumber())
                                    .K(e.a.q0.a_2.c())
                                    .I(() -> a_2.a("Send driver location confirmation: FAIL"), a_2::c);
                        }
                    } else {
                        driverSocket.sendLocationFailure(message.getNumber())
                                .K(e.a.q0.a_2.c())
                                .I(() -> a_2.a("Send driver location confirmation: FAIL"), a_2::c);

                        logNoCoordinates();
                    }
                } else {
                    logNoCoordinates();
                }

                // Any location message, valid or not, restarts the poll subscription.
                startPolling();
                break;
            }
            // The UNKNOWN reply is sent only after the poll has been restarted.
            case ORDER_DRIVER_LOCATION_UNKNOWN:
                logNoCoordinates();
                startPolling();

                driverSocket.sendLocationUnknown(message.getNumber())
                        .K(e.a.q0.a_2.c())
                        .I(() -> a_2.a("Send driver location confirmation: UNKNOWN"), a_2::c);
                break;
            default:
        }
    }

    /**
     * Only responses to ORDER_DRIVER_LOCAION_PARAMS matter here. A failure resubscribes after
     * RETRY_DELAY_MS2 (10 s), and only while an order is tracked. Success restarts polling.
     */
    private void handleResponse(MessageOuterClass$MessageResponse response) {
        if (response.getType() == MessageType.ORDER_DRIVER_LOCAION_PARAMS) {
            if (response.getCode() != ResponseCode.SUCCESS) {
                // The field is read once, so the null check and the call see the same value even
                // if stopTracking runs in between.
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
     * hasAppStarted is true when the timer fires. startTracking cancels this timer.
     */
    private void startCloseSocketTimer() {
        DisposableUtilsKt.disposeIfActive(closeSocketSubscription);

        closeSocketSubscription = t.timer(CLOSE_SOCKET_DELAY_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(e.a.q0.a_2.c())
                .observeOn(e.a.q0.a_2.a())
                .subscribe(tick -> {
                    a_2.a("Close driver's socket on timer");

                    if (!networkState.hasAppStarted()) {
                        driverSocket.closeWebSocket();
                    }
                }, a_2::c);
    }

    /**
     * The previous poll subscription is disposed first, so repeated calls never stack.
     */
    private void startPolling() {
        DisposableUtilsKt.disposeIfActive(pollSubscription);

        pollSubscription = t.interval(POLL_INTERVAL_MS, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(e.a.q0.a_2.c())
                .observeOn(e.a.q0.a_2.a())
                .subscribe(tick -> {
                    logNoCoordinates();
                }, a_2::c);
    }

    /**
     * An empty order list sets the flag to false, so the next stopTracking closes the socket
     * immediately.
     */
    private void subscribeToActiveDrivers() {
        DisposableUtilsKt.disposeIfActive(driversSubscription);

        driversSubscription = driversSource.observeOrders()
                .subscribeOn(e.a.q0.a_2.a())
                .subscribe(drivers -> hasActiveOrders = !drivers.isEmpty(), a_2::c);
    }

    /**
     * The subscription is never stored, so it lasts as long as this object.
     */
    @SuppressLint("CheckResult")
    private void observeClientInfo() {
        clientInfoRepository.observeClientInfo()
                .subscribeOn(e.a.q0.a_2.a())
                .subscribe(info -> {
                    // On the first emission clientInfo is null and no reset happens. The new info
                    // is stored only after the comparison, so old and new capabilities are
                    // compared.
                    ClientCapabilities capabilities = null;
                    if (clientInfo != null) {
                        capabilities = clientInfo.getCapabilities();
                    }
                    ClientCapabilities newCapabilities = info.getCapabilities();

                    // Comparing the tracker ping interval decides whether the socket client is recreated
                    if (capabilities != null && newCapabilities != null) {
                        if (DialogUtils.equalsNullSafe(capabilities.getTrackerWsPingInterval(),
                                newCapabilities.getTrackerWsPingInterval())) {
                            driverSocket.resetOkHttpClient();
                            String orderId = this.orderId;
                            if (orderId != null) {
                                startTracking(orderId);
                            }
                        }
                    }
                    clientInfo = info;
                }, a_2::c);
    }

    /**
     * A failure event and a stream error both resubscribe after ERROR_RETRY_DELAY_MS (10 s) while
     * an order is tracked. A message with a null body is logged and dropped.
     */
    private void subscribeToSocketEvents() {
        DisposableUtilsKt.disposeIfActive(socketSubscription);
        socketSubscription = driverSocket.observeEvents()
                .subscribeOn(e.a.q0.a_2.a())
                .subscribe(event -> {
                    if (!event.isFailure()) {
                        MessageOuterClass$Message message = event.getMessage();
                        if (message != null && message.getBody() != null) {
                            processMessage(message);
                        } else {
                            a_2.b("Null message in drivers websocket");
                        }
                    } else {
                        String orderId = this.orderId;
                        if (orderId != null) {
                            scheduleDriverTracking(orderId, ERROR_RETRY_DELAY_MS);
                        }
                    }
                }, throwable -> {
                    a_2.c(throwable);

                    String orderId = this.orderId;
                    if (orderId != null) {
                        scheduleDriverTracking(orderId, ERROR_RETRY_DELAY_MS);
                    }
                });
    }

    /**
     * Only one pending resubscription exists, because the previous one is disposed. A failed
     * subscribeToDriverLocation logs missing coordinates and is retried through RetryWithDelay
     * with RETRY_DELAY_MS2.
     */
    private void scheduleDriverTracking(String orderId, long delayMillis) {
        DisposableUtilsKt.disposeIfActive(retrySubscription);

        retrySubscription = t.timer(delayMillis, TimeUnit.MILLISECONDS)
                .flatMapCompletable(tick -> driverSocket.subscribeToDriverLocation(orderId))
                .K(e.a.q0.a_2.c())
                .B(e.a.q0.a_2.a())
                .s(throwable -> logNoCoordinates())
                .Q()
                .retryWhen(new RetryWithDelay(RETRY_DELAY_MS2))
                .subscribe(ignored -> {
                }, a_2::c);
    }

    @Override
    public void stopNearestDriversTracking() {
        a_2.a("Stop tracking nearest drivers");

        DisposableUtilsKt.disposeIfActive(nearestDriversSubscription);
    }

    @Override
    public t<DriversEntity> getDriverUpdates() {
        return DriverUpdates.observe();
    }

    @Override
    public void startTracking(String orderId) {
        // stopTracking may start the close timer when orders are active. Disposing it right after
        // keeps the socket open for the new order.
        stopTracking();
        DisposableUtilsKt.disposeIfActive(closeSocketSubscription);

        a_2.e("Start tracking driver coordinates for order %s", orderId);

        this.orderId = orderId;

        // A delay of 0 subscribes to the driver location at once.
        scheduleDriverTracking(orderId, 0);
        startPolling();
    }

    @Override
    public void stopTracking() {
        // Cleared first, so in-flight handlers see null and skip rescheduling.
        this.orderId = null;

        DisposableUtilsKt.disposeIfActive(retrySubscription);
        DisposableUtilsKt.disposeIfActive(pollSubscription);

        a_2.a("Stop driver tracking. Has active orders: %b", hasActiveOrders);

        // With no active orders the socket closes now; otherwise it closes after
        // CLOSE_SOCKET_DELAY_MS.
        if (!hasActiveOrders) {
            driverSocket.closeWebSocket();
        } else {
            startCloseSocketTimer();
        }
    }

    @Override
    public void startNearestDriversTracking(GetDriversRequest request) {
        // Replaces any running nearest-drivers poll.
        stopNearestDriversTracking();

        a_2.a("Start tracking nearest drivers: %s", request);

        nearestDriversSubscription = t.interval(0, TRACKING_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .flatMapSingle(tick -> {
                    // The limit is reread on every tick and written into the caller's request
                    // object, so a changed limit applies to the next request.
                    request.setLimit(getNearestDriversLimit());
                    return driversApi.getDrivers(request);
                })
                .retryWhen(new RetryWithDelay(RETRY_DELAY_MS))
                .subscribeOn(e.a.q0.a_2.c())
                .observeOn(e.a.q0.a_2.a())
                .map(driversMapper::map)
                .doOnNext(DriverUpdates::publish)
                .subscribe(driversData -> a_2.a("Received nearest drivers data: %s", driversData), a_2::c);
    }
}
