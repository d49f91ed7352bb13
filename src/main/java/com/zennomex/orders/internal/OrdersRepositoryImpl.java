/*
 * Keeps the client's orders in memory, syncs them with the server and a websocket, and holds a
 * PreparingOrder draft that the setters edit and publish as OrderChanges. A client-info
 * subscription started in the constructor resets state when the user changes and calls
 * refreshActiveOrders. That load fills the concurrent trackedOrderIds set and calls setAutoCancel,
 * the main sync chain: tracked ids, then loadOrdersByIds, then processOrders, then websocket state
 * events fed back into processOrders. processOrders chooses currentOrder through saveOrder, and
 * saveOrder emits the order's changed parts on changesSubject. setAutoCancel, updateOrderFlags,
 * trackOrder and the dispose in cancelOrdersSubscription all lock on this instance, so they never
 * run two at a time.
 */
package com.zennomex.orders.internal;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zennomex.api.entities.BaseOrderInfo;
import com.zennomex.api.entities.DateData;
import com.zennomex.api.entities.GetOrdersData;
import com.zennomex.api.entities.OrderDto;
import com.zennomex.api.entities.OrderStatusData;
import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.api.entities.wsorder.WsOrderStateData;
import com.zennomex.api.entities.wsorder.WsPaymentFailedData;
import com.zennomex.api.request.GetPriceRequest;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.domain.entity.OrderChanges;
import com.zennomex.domain.entity.OrderPart;
import com.zennomex.domain.entity.OrderPriceDataEntity;
import com.zennomex.domain.entity.OrdersDiff;
import com.zennomex.domain.entity.OrdersSyncState;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.PreparingOrder;
import com.zennomex.domain.entity.PriceEntity;
import com.zennomex.entity.ClientCapabilities;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderPaymentState;
import com.zennomex.entity.OrderStatus;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.logger.DriverInfoLogger;
import com.zennomex.map.LatLng;
import com.zennomex.retry.BaseRepository;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.device2.DeviceInfo;
import com.zennomex.mapping.OrderMapper;
import com.zennomex.mapping.OrderPriceDataMapper;
import com.zennomex.mapping.ProlongateMapper;
import com.zennomex.rx.BehaviorRelay;
import com.zennomex.rx.ClientInfoConsumer;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.navigation.Optional;
import com.zennomex.rx.RetryWithDelay;
import com.zennomex.util2.OrderUtils;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * setInitDisposable, called in loadActiveOrdersFromServer, is inherited from BaseRepository, which
 * receives each server-load subscription.
 */
public class OrdersRepositoryImpl extends BaseRepository implements OrderRepository {

    /**
     * 60 000 ms between the forced resyncs that startPeriodicUpdates runs while any order has
     * status ASAP_R.
     */
    private static final long PERIODIC_UPDATE_MILLIS = TimeUnit.SECONDS.toMillis(60);
    /**
     * 10 000 ms window: clearOrder runs setAutoCancel(true) at most once per window and defers
     * calls made inside it.
     */
    private static final long THROTTLE_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10);
    /**
     * 5 000 ms pause before retrying the active-order load, reconnecting after a websocket failure
     * event, or resyncing after a pipeline error.
     */
    private static final long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);

    //state
    private CmOrder currentOrder;
    /**
     * Set only by containsOrder and read back by getLastOrder.
     */
    private CmOrder lastSelectedOrder;
    /**
     * The draft is replaced, not cleared, by containsOrder and resetCurrentOrder, so a reference
     * from getPreparingOrder taken earlier keeps pointing at the old object.
     */
    private PreparingOrder preparingOrder = new PreparingOrder();
    /**
     * Last client info seen by observeClientInfo; each new emission is compared against it before
     * it is overwritten.
     */
    private CmFullClientInfo clientInfo;
    /**
     * Copy-on-write so getOrders can hand out this list directly while updateOrdersList replaces
     * its contents from scheduler threads.
     */
    private CopyOnWriteArrayList<CmOrder> ordersList = new CopyOnWriteArrayList<>();

    /**
     * Becomes true after the first successful refreshActiveOrders, so stored per-order message
     * flags are pruned only once.
     */
    private boolean initialSyncDone;
    /**
     * Starts at 0, so the first clearOrder always runs at once because the current time minus 0
     * exceeds the window.
     */
    private long lastUpdateTime;
    /**
     * Plain value written by setOrderStatus and returned by getCurrentOrderState; nothing else
     * reads it.
     */
    private String selectedId;

    //subscriptions
    private volatile Disposable ordersSubscription;
    /**
     * Disposed at the start of each refreshActiveOrders, so only one server load with retries is
     * live.
     */
    private Disposable activeOrdersSubscription;
    /**
     * Live only while processOrders keeps seeing an ASAP_R order.
     */
    private Disposable periodicUpdateSubscription;
    /**
     * At most one deferred clearOrder run; each call disposes the pending one before scheduling
     * anew.
     */
    private Disposable delayedUpdateSubscription;

    //sets
    private final Set<String> trackedOrderIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Ids of orders whose status isScheduled; loadActiveOrdersFromServer and processOrders both
     * clear and refill it, then publish the same ids on activeOrderIdsSubject.
     */
    private final Set<String> activeOrderIds = new HashSet<>();
    /**
     * Ids flagged through setOrderFlag and queried by hasOrder.
     */
    private Set<String> loadingOrderIds = new HashSet<>();

    //repositories
    private final ClientInfoStore clientRepository;
    /**
     * Holds the DeviceInfo passed as clientIdentifier; its preferences store the tracking order id
     * and the per-order message flags.
     */
    private final DeviceInfo trackingRepository;

    //api
    private final ApiRepository apiClient;

    //delegated
    private final OrderWebSocketClient wsClient;
    private final OrderMapper orderMapper;
    private final OrderPriceDataMapper priceMapper;
    private final ProlongateMapper responseMapper;
    /**
     * Receives every list processOrders handles, plus the empties from cancelOrderCompletable and
     * updateOrderFlags, and backs observeOrdersDiff.
     */
    private final ActiveOrdersTracker ordersCache;

    //logs
    private final AppLogger analytics;
    private final ErrorLogger errorLogger;
    /**
     * Receives the raw status response of each loadOrdersInfo call.
     */
    private final DriverInfoLogger logger;

    //subjects
    private final ClientInfoConsumer<List<CmOrder>> ordersSubject = BehaviorRelay.create();
    /**
     * Publishes the ids of scheduled orders only.
     */
    private final ClientInfoConsumer<List<String>> activeOrderIdsSubject = BehaviorRelay.create();
    /**
     * Each edit of the draft or of the current order is pushed here with the set of parts that
     * changed.
     */
    private final ClientInfoConsumer<OrderChanges> changesSubject = BehaviorRelay.create();
    private final ClientInfoConsumer<OrdersSyncState> syncStateSubject = BehaviorRelay.create();

    //flags
    private boolean updatingEnabled = true;

    /**
     * Fields are all assigned before observeClientInfo subscribes, because its handler uses
     * wsClient, the subjects and the repositories.
     */
    public OrdersRepositoryImpl(ClientInfoStore clientRepository,
                                DeviceInfo clientIdentifier,
                                ApiRepository apiClient,
                                OrderWebSocketClient wsClient,
                                OrderMapper orderMapper,
                                OrderPriceDataMapper priceMapper,
                                ProlongateMapper responseMapper,
                                ActiveOrdersTracker ordersCache,
                                AppLogger analytics,
                                ErrorLogger errorLogger,
                                DriverInfoLogger logger) {

        this.clientRepository = clientRepository;
        this.trackingRepository = clientIdentifier;

        this.apiClient = apiClient;
        this.wsClient = wsClient;
        this.orderMapper = orderMapper;
        this.priceMapper = priceMapper;
        this.responseMapper = responseMapper;
        this.ordersCache = ordersCache;

        this.analytics = analytics;
        this.errorLogger = errorLogger;
        this.logger = logger;

        // Seeds an initial sync state and a full-change event for the empty draft, so the subjects
        // have a first value.
        syncStateSubject.accept(new OrdersSyncState());
        changesSubject.accept(new OrderChanges(preparingOrder, EnumSet.allOf(OrderPart.class)));

        observeClientInfo();
    }

    /**
     * Emits every list passed to updateOrdersList, scheduled and finished orders included.
     */
    @Override
    public Observable<List<CmOrder>> observeActiveOrders() {
        return ordersSubject.observe();
    }

    @Override
    public Observable<OrderChanges> observeOrderChanges() {
        // currentOrder is read when each event arrives. With no current order only draft events
        // pass; with one, only CmOrder events of the same order number pass, so events about other
        // orders are dropped.
        return changesSubject.observe()
                .filter(it -> {
                    OrderPaymentState state = it.getActiveOrder();
                    return currentOrder == null && state instanceof PreparingOrder ||
                            currentOrder != null && it.getActiveOrder() instanceof CmOrder && OrderUtils.isSameOrderNumber((CmOrder) state, currentOrder);
                });
    }

    @Override
    public Observable<List<String>> observeOrderIds() {
        return activeOrderIdsSubject.observe();
    }

    @Override
    public Observable<List<CmOrder>> observeOrders() {
        // Drops scheduled and finished orders from each emitted list.
        return observeActiveOrders()
                .map(orders -> {
                    List<CmOrder> result = new ArrayList<>();
                    for (CmOrder order : orders) {
                        if (!OrderStatus.isScheduled(order.getStatus()) && !OrderStatus.isFinished(order.getStatus())) {
                            result.add(order);
                        }
                    }
                    return result;
                });
    }

    @Override
    public Observable<OrdersSyncState> observeSyncState() {
        return syncStateSubject.observe();
    }

    @Override
    public Observable<OrdersDiff> observeOrdersDiff() {
        return ordersCache.observe();
    }

    @Override
    public Observable<Optional<CmOrder>> observeOrderResult() {
        // An order whose id equals the tracking id wins at once; otherwise the first ongoing order
        // is kept. For example, with [A ongoing, B tracked] it emits B, and with [A ongoing, C
        // ongoing] and no tracking id it emits A. A null tracking id matches nothing, since
        // equals(null) is false.
        return observeActiveOrders()
                .map(orders -> {
                    Optional<CmOrder> result = Optional.empty();
                    for (CmOrder order : orders) {
                        if (order.getOrderId().equals(getOrderStatus())) {
                            return new Optional<>(order);
                        }
                        if (OrderStatus.isOrderOngoing(order.getStatus()) && result.isEmpty()) {
                            result = new Optional<>(order);
                        }
                    }
                    return result;
                });
    }

    @Override
    public Single<List<CmOrder>> getOrdersByIds(List<String> orderIds) {
        return loadOrdersInfo(orderIds);
    }

    @Override
    public Single<OrderPriceDataEntity> fetchPrice(GetPriceRequest request) {
        // Elapsed time is counted from the fetchPrice call, so a delayed subscription adds to it.
        // Success is reported via analytics.logOrderRemoved, and an error via logDriverAssigned
        // with its message.
        final long startTime = System.currentTimeMillis();
        return apiClient.getOrderPrice(request)
            .map(priceMapper::toOrderPriceDataEntity)
            .doOnSuccess(orderPriceDataEntity -> analytics.logOrderRemoved(System.currentTimeMillis() - startTime))
            .doOnError(throwable -> analytics.logDriverAssigned(System.currentTimeMillis() - startTime, throwable.getMessage()));
    }

    @Override
    public Single<Boolean> checkOrderRated(String orderId) {
        // Reads the isBetterCarClassMessageShown preference flag for the id when the Single is
        // subscribed.
        return Single.just(orderId)
                .map(it -> trackingRepository.getPreferences().isBetterCarClassMessageShown(it));
    }

    @Override
    public Observable<WsPaymentFailedData> observePaymentFailure(String orderId) {
        return wsClient.subscribePaymentFailed(orderId);
    }

    @Override
    public Completable cancelOrderCompletable() {
        // Tracked ids are cleared first. Then the current order is reset with auto-selection
        // re-enabled, the websocket and sync subscription stop, and both the list and the cache
        // are emptied.
        return Completable.fromAction(trackedOrderIds::clear)
                .doOnComplete(() -> {
                    resetCurrentOrder(true);
                    cancelOrdersSubscription();
                    updateOrdersList(Collections.emptyList());
                    ordersCache.update(Collections.emptyList());
                });
    }

    @Override
    public Completable deleteOrder(String orderId) {
        // Only records the id with addBetterCarClassMessage in preferences; lists, tracking and
        // server are untouched.
        return Single.just(orderId)
                .doOnSuccess(id -> trackingRepository.getPreferences().addBetterCarClassMessage(id))
                .ignoreElement();
    }

    @Override
    public Completable cancelOrder(String orderId) {
        // prolongateOrder returns a replacement id. The old id is untracked without a network
        // refresh, the new id is tracked and persisted as the tracking id, and
        // setAutoCancel(false) then resyncs from the tracked set.
        return apiClient.prolongateOrder(orderId)
                .map(responseMapper::mapOrderId)
                .doOnSuccess(newOrderId -> {
                    updateOrderFlags(orderId, false, false);
                    trackOrder(newOrderId);
                    setOrderId(newOrderId);
                    setAutoCancel(false);
                }).ignoreElement();
    }

    @Override
    public Single<CmOrder> getOrderById(String orderId) {
        // An empty result becomes an IllegalArgumentException thrown inside map, so subscribers
        // get it as an error; with several results the first is used.
        return loadOrdersInfo(Collections.singletonList(orderId))
                .map(orders -> {
                    if (orders.isEmpty()) {
                        throw new IllegalArgumentException("No order info for order: " + orderId);
                    }
                    return orders.get(0);
                });
    }

    @SuppressLint("CheckResult")
    private void observeClientInfo() {
        clientRepository.observeClientInfo()
            .subscribeOn(Schedulers.computation())
            .subscribe(
                newClientInfo -> {
                    final CmFullClientInfo oldClientInfo = OrdersRepositoryImpl.this.clientInfo;

                    final ClientCapabilities oldCapabilities = (oldClientInfo != null) ? oldClientInfo.getCapabilities() : null;
                    final ClientCapabilities newCapabilities = newClientInfo.getCapabilities();

                    boolean capabilitiesReset = false;
                    if (oldCapabilities != null && newCapabilities != null) {
                        // Only the websocket ping interval is compared, and only when both old and
                        // new capabilities exist; a change resets the websocket client.
                        capabilitiesReset = !DialogUtils.equalsSafe(oldCapabilities.getOrdersWsPingInterval(), newCapabilities.getOrdersWsPingInterval());
                        if (capabilitiesReset) {
                            wsClient.resetClient();
                        }
                    }

                    // A user change means no previous info, an empty previous user id, or a
                    // different id. Example: previous user "a", new "b" clears tracking, stops the
                    // sync, resets the current order, then reloads. On the very first emission the
                    // previous info is null, so there is no teardown, only the reload.
                    final CmFullClientInfo client = OrdersRepositoryImpl.this.clientInfo;
                    if (client == null || TextUtils.isEmpty(client.getUserId()) || !client.getUserId().equals(newClientInfo.getUserId())) {
                        syncStateSubject.accept(new OrdersSyncState());
                        final CmFullClientInfo oldInfo = OrdersRepositoryImpl.this.clientInfo;
                        if (oldInfo != null && !TextUtils.isEmpty(oldInfo.getUserId())) {
                            trackedOrderIds.clear();
                            cancelOrdersSubscription();
                            resetCurrentOrder(true);
                        }
                        refreshActiveOrders();
                    } else if (capabilitiesReset) {
                        refreshActiveOrders();
                    }

                    // Stored last so the checks above compare against the previous info.
                    OrdersRepositoryImpl.this.clientInfo = newClientInfo;
                },
                Timber::e);
    }

    /**
     * The subject receives the passed list object itself, while ordersList gets a copy of its
     * elements.
     */
    private void updateOrdersList(List<CmOrder> orders) {
        ordersList.clear();
        ordersList.addAll(orders);
        ordersSubject.accept(orders);
    }

    private void refreshActiveOrders() {
        DisposableUtilsKt.disposeIfActive(activeOrdersSubscription);

        // With location disabled the sync is reported done with zero orders and nothing is loaded.
        if (!clientRepository.isLocationEnabled()) {
            syncStateSubject.accept(new OrdersSyncState(true, 0));
            return;
        }

        // Load failures are resubscribed through RetryWithDelay with RETRY_DELAY_MILLIS before
        // reaching the error handler.
        activeOrdersSubscription = loadActiveOrdersFromServer()
                .toObservable()
                .retryWhen(new RetryWithDelay(RETRY_DELAY_MILLIS))
                .subscribe(activeOrders -> {
                    // The persisted tracking id joins the tracked set, so it is synced even when
                    // the server list omits it.
                    if (!TextUtils.isEmpty(trackingRepository.getPreferences().getTrackingOrderId())) {
                        Timber.i("Tracking order is not null, add it in tracking set");
                        trackOrder(trackingRepository.getPreferences().getTrackingOrderId());
                    } else {
                        Timber.i("Tracking order is null, updates does not need");
                    }

                    // loadActiveOrdersFromServer has already tracked every returned id, so this
                    // set is non-empty whenever the server returned any order or a tracking id was
                    // stored.
                    if (!trackedOrderIds.isEmpty()) {
                        Timber.i("Tracking set size %d, start periodic updates of active orders", trackedOrderIds.size());
                        setAutoCancel(false);
                    } else {
                        syncStateSubject.accept(new OrdersSyncState(true, 0));
                    }

                    // activeOrders here is the whole returned list, so the stored message flags
                    // are pruned to every order id the server returned. The pruning runs on the io
                    // scheduler without waiting.
                    if (!initialSyncDone) {
                        Set<String> activeOrderIds = new HashSet<>(activeOrders.size());
                        for (BaseOrderInfo info : activeOrders) {
                            activeOrderIds.add(info.getOrderId());
                        }

                        Single.just(activeOrderIds)
                                .subscribeOn(Schedulers.io())
                                .subscribe(ids -> trackingRepository.getPreferences().retainBetterCarClassMessages(ids), Timber::e);

                        initialSyncDone = true;
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    errorLogger.recordThrowable(throwable);
                });
    }

    /**
     * Returns the live list, not a copy.
     */
    @Override
    public List<CmOrder> getOrders() {
        return ordersList;
    }

    @Override
    public List<PlaceObject> getPlaces() {
        return preparingOrder.getDropOffAddresses();
    }

    @Override
    public void setPlaces(List<PlaceObject> places) {
        // The draft is changed in place, and the emitted event names only the drop-off part.
        this.preparingOrder.setDropOffAddresses(places);
        changesSubject.accept(new OrderChanges(preparingOrder, EnumSet.of(OrderPart.DROP_OFF_ADDRESSES)));
    }

    @Override
    public Integer getCityId() {
        // Returns the tariff group id, the same field setOrderTypeId writes.
        return preparingOrder.getTariffGroupId();
    }

    @Override
    public void setCityId(Integer id) {
        // Stores the id as the draft's displayed nearest-driver duration and emits no change
        // event.
        preparingOrder.setDisplayedNearestDriverDuration(id);
    }

    @Override
    public PlaceObject getLastPlace() {
        return preparingOrder.getPickUpAddress();
    }

    @Override
    public void setPlace(PlaceObject address) {
        // Mutates the passed address so it keeps the entrance of the previous pick-up, or null
        // when there was none.
        address.setEntrance(preparingOrder.getPickUpAddress() != null ? preparingOrder.getPickUpAddress().getEntrance() : null);
        preparingOrder.setPickUpAddress(address);
        changesSubject.accept(new OrderChanges(preparingOrder, EnumSet.of(OrderPart.PICK_UP_ADDRESS)));
        final LatLng latLng = address.getLatLng();
        if (latLng != null) {
            // The location is saved on the io scheduler without waiting; failures are only logged.
            clientRepository.saveLocation(latLng)
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> {}, Timber::e);
        }
    }

    /**
     * Stores the argument as the pick-up entrance. With no pick-up yet, an empty PlaceObject is
     * created and PICK_UP_ADDRESS is added to the changed parts.
     */
    @Override
    public void setDriverName(String address) {
        PlaceObject placeObject = preparingOrder.getPickUpAddress();
        EnumSet<OrderPart> changedParts = EnumSet.of(OrderPart.ENTRANCE);
        if (placeObject == null) {
            placeObject = new PlaceObject();
            changedParts.add(OrderPart.PICK_UP_ADDRESS);
        }

        placeObject.setEntrance(address);
        preparingOrder.setPickUpAddress(placeObject);
        changesSubject.accept(new OrderChanges(preparingOrder, changedParts));
    }

    @Override
    public void setOrderStatus(String status) {
        this.selectedId = status;
    }

    @Override
    public String getCurrentOrderState() {
        return selectedId;
    }

    @Override
    public void setOrderAddress(String phone, String address) {
        // phone becomes the partner id and address the partner order id; no change event is
        // emitted.
        this.preparingOrder.setPartnerId(phone);
        this.preparingOrder.setPartnerOrderId(address);
    }

    @Override
    public PaymentInfo getPaymentInfo() {
        return preparingOrder.getPayment();
    }

    @Override
    public void setPaymentInfo(PaymentInfo payment) {
        preparingOrder.setPayment(payment);
        changesSubject.accept(new OrderChanges(preparingOrder, EnumSet.of(OrderPart.PAYMENT)));
    }

    public OrderPriceDataEntity getPriceData() {
        return preparingOrder.getPriceData();
    }

    @Override
    public void setOrderPriceData(OrderPriceDataEntity data) {
        // No change event, unlike the other draft setters.
        preparingOrder.setPriceData(data);
    }

    /**
     * Linear search for the price whose tariff group id equals index; returns null when no price
     * data exists or nothing matches.
     */
    @Override
    public PriceEntity getPriceByIndex(int index) {
        if (getPriceData() != null) {
            for (PriceEntity price : getPriceData().getPrices()) {
                if (price.getTariffGroupId() == index) return price;
            }
        }
        return null;
    }

    @Override
    public DateData getOrderDate() {
        // Wraps the draft's date in a new DateData on every call.
        return new DateData(preparingOrder.getOrderDate());
    }

    @Override
    public void setOrderDate(DateData date) {
        preparingOrder.setOrderDate(date);
        changesSubject.accept(new OrderChanges(preparingOrder, EnumSet.of(OrderPart.DATE_TIME)));
    }

    @Override
    public void setOrderTypeId(int index) {
        preparingOrder.setTariffGroupId(index);
        changesSubject.accept(new OrderChanges(preparingOrder, EnumSet.of(OrderPart.TARIFF)));
    }

    @Override
    public void setTariffId(Integer id) {
        // The id is written as the passengers count and announced as PASSENGERS_COUNT.
        preparingOrder.setPassengersCount(id);
        changesSubject.accept(new OrderChanges(preparingOrder, EnumSet.of(OrderPart.PASSENGERS_COUNT)));
    }

    @Override
    public String getOrderNote() {
        // Returns the draft's calculation id.
        return preparingOrder.getCalculationId();
    }

    @Override
    public String getOrderComment() {
        // Returns the draft's external id.
        return preparingOrder.getExtId();
    }

    @Override
    public PreparingOrder getPreparingOrder() {
        return preparingOrder;
    }

    /**
     * Returns the persisted tracking order id, which the sync code treats as the order the user
     * follows.
     */
    @Override
    public String getOrderStatus() {
        return trackingRepository.getPreferences().getTrackingOrderId();
    }

    @Override
    public void setOrderFlag(String orderId, boolean flag) {
        if (flag) {
            loadingOrderIds.add(orderId);
        } else {
            loadingOrderIds.remove(orderId);
        }
    }

    @Override
    public boolean isOrderFinished() {
        // Returns the draft's repeat-order flag.
        return preparingOrder.isRepeatOrder();
    }

    @Override
    public boolean hasOrder(String orderId) {
        return loadingOrderIds.contains(orderId);
    }

    @Override
    public void clearOrder() {
        final long currentTime = System.currentTimeMillis();
        // Example: last run at 100 000 ms. A call at 104 000 is inside the window and schedules a
        // timer of 100 000 + 10 000 − 104 000 = 6 000 ms; a call at 112 000 runs at once. Both
        // branches drop any pending deferred run first.
        if (currentTime - lastUpdateTime >= THROTTLE_INTERVAL_MILLIS) {
            DisposableUtilsKt.disposeIfActive(delayedUpdateSubscription);
            setAutoCancel(true);
            lastUpdateTime = currentTime;
        } else {
            DisposableUtilsKt.disposeIfActive(delayedUpdateSubscription);
            delayedUpdateSubscription = Completable.timer(lastUpdateTime + THROTTLE_INTERVAL_MILLIS - currentTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> {
                        setAutoCancel(true);
                        lastUpdateTime = System.currentTimeMillis();
                    }, throwable -> {
                        Timber.e(throwable);
                        errorLogger.recordThrowable(throwable);
                    });
        }
    }

    @Override
    public void clearOrders() {
        ordersCache.clear();
    }

    @Override
    public int getOrderCount(boolean notFinished) {
        // Counts getOrders after OrderUtils.filterFinished; with notFinished true, that result is
        // also passed through filterNotFinished.
        final List<CmOrder> cmOrders = OrderUtils.filterFinished(getOrders());
        return notFinished ? OrderUtils.filterNotFinished(cmOrders).size() : cmOrders.size();
    }

    @Override
    public boolean containsOrder(CmOrder order) {
        // Returns false and changes nothing when the order has no pick-up address.
        if (order.getPickUpAddress() == null) {
            return false;
        }
        // Starts a new draft copied from the order, turns off auto-selection of the first active
        // order, and clears the tracking id and current order; all parts are then announced.
        lastSelectedOrder = order;
        setUpdatingEnabled(false);
        preparingOrder = new PreparingOrder(order);
        trackingRepository.getPreferences().setTrackingOrderId(null);
        currentOrder = null;
        changesSubject.accept(new OrderChanges(preparingOrder, EnumSet.allOf(OrderPart.class)));
        return true;
    }

    @Override
    public void setOrderId(String id) {
        trackingRepository.getPreferences().setTrackingOrderId(id);
    }

    @Override
    public CmOrder getLastOrder() {
        return lastSelectedOrder;
    }

    public void setUpdatingEnabled(boolean enabled) {
        updatingEnabled = enabled;
    }

    @Override
    public void trackOrder(String orderId) {
        // The set is concurrent already; the lock also orders this add against setAutoCancel and
        // updateOrderFlags.
        synchronized (this) {
            trackedOrderIds.add(orderId);
            Timber.i("Add order %s in tracking set, set: %s", orderId, trackedOrderIds);
        }
    }

    /**
     * Every returned id is tracked and scheduled ids are published. The result lists non-scheduled
     * orders first, then scheduled ones. Example: [S1 scheduled, N1, S2 scheduled] returns [N1,
     * S1, S2] and publishes [S1, S2].
     */
    private Single<List<BaseOrderInfo>> loadActiveOrdersFromServer() {
        return apiClient.getOrders(true, null, 10)
                .doOnSubscribe(it -> {
                    setInitDisposable(it);
                    Timber.i("Load active orders from server");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(GetOrdersData::getOrders)
                .map(it -> {
                    List<String> activeOrderIds = new ArrayList<>();
                    List<BaseOrderInfo> activeOrders = new ArrayList<>();
                    List<BaseOrderInfo> nonActiveOrders = new ArrayList<>();

                    for (BaseOrderInfo order : it) {
                        if (OrderStatus.isScheduled(order.getStatus())) {
                            activeOrders.add(order);
                            activeOrderIds.add(order.getOrderId());
                        } else {
                            nonActiveOrders.add(order);
                        }
                        trackOrder(order.getOrderId());
                    }

                    // The field is named explicitly because the local list above shadows it.
                    this.activeOrderIds.clear();
                    this.activeOrderIds.addAll(activeOrderIds);
                    activeOrderIdsSubject.accept(activeOrderIds);

                    nonActiveOrders.addAll(activeOrders);
                    return nonActiveOrders;
                });
    }

    /**
     * Counts orders that are not scheduled; for [scheduled, ongoing, finished] the count is 2.
     */
    private int countActiveOrders(List<CmOrder> orders) {
        int count = 0;
        for (int i = 0; i < orders.size(); i++) {
            final CmOrder order = orders.get(i);
            if (!OrderStatus.isScheduled(order.getStatus())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized void setAutoCancel(boolean needNetworkUpdate) {
        Timber.i("Enable updating active and scheduled orders");
        DisposableUtilsKt.disposeIfActive(ordersSubscription);

        ordersSubscription = getTrackedOrderIds(needNetworkUpdate)
                .subscribeOn(Schedulers.io())
                .flatMap(this::loadOrdersByIds)
                .doOnSuccess(list -> {
                    for (CmOrder order : list) {
                        if (!OrderStatus.isFinished(order.getStatus())) {
                            wsClient.subscribeOrder(order.getOrderId());
                        }
                    }
                })
                .doOnSuccess(orders -> {
                    // Non-scheduled orders count as active in the reported sync state.
                    final int activeOrdersCount = countActiveOrders(orders);
                    syncStateSubject.accept(new OrdersSyncState(true, activeOrdersCount));
                })
                .flatMapCompletable(this::processOrders)
                .andThen(wsClient.observeOrderStates())
                .doOnNext(event -> {
                    Timber.d("Websocket handling event in orders repository: %s", event);
                    // A failure event schedules a full resync with server reload after 5 s; the
                    // filter below then keeps it out of processing.
                    if (event.isFailure()) {
                        Completable.timer(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                                .subscribe(() -> {
                                    Timber.d("Websocket: Retry connect to ws after error");
                                    setAutoCancel(true);
                                }, throwable -> {
                                    Timber.e(throwable);
                                    errorLogger.recordThrowable(throwable);
                                });
                    } else {
                        // Successful events are confirmed by sending back the request they carry.
                        if (event.getResponse() != null) {
                            wsClient.sendConfirm(event.getResponse().getRequest());
                        }
                    }
                })
                .filter(event -> !event.isFailure())
                .flatMapCompletable(event -> observeActiveOrders()
                        .firstOrError()
                        .doOnSuccess(orders -> Timber.d("Websocket active orders: %s", orders))
                        .toObservable()
                        .flatMapIterable(orders -> orders)
                        .map(item -> {
                            // Each state event reads the current list once through firstOrError
                            // and maps every order against the event's order id.
                            if (event.getResponse() != null) {
                                Timber.d("Websocket: item %s and event id: %s", item.getOrderId(),
                                        ((WsOrderStateData) event.getResponse().getMessage().getData()).getOrderId());
                            }

                            if (event.getResponse() != null) {
                                if (item.getOrderId().equals(((WsOrderStateData) event.getResponse().getMessage().getData()).getOrderId())) {
                                    final WsOrderStateData wsOrder = (WsOrderStateData) event.getResponse().getMessage().getData();
                                    Timber.d("Websocket: received status: %s current status: %s", wsOrder.getOrderStatus(), item.getStatus());
                                    // A status change restarts the sync, which disposes the very
                                    // subscription running this map, and reloads from the server
                                    // only when the order goes from scheduled to non-scheduled. An
                                    // unchanged status merges the websocket state into the order
                                    // instead.
                                    if (wsOrder.getOrderStatus() != item.getStatus()) {
                                        final boolean needStatusNetworkUpdate = OrderStatus.isScheduled(item.getStatus()) && !OrderStatus.isScheduled(wsOrder.getOrderStatus());
                                        Timber.d("Order status changed by Websocket: %s needNetworkUpdate: %b", item.getOrderId(), needStatusNetworkUpdate);
                                        setAutoCancel(needStatusNetworkUpdate);
                                    } else {
                                        item = OrderUtils.buildOrderFromWsState(item, wsOrder);
                                    }
                                }
                            }
                            // Orders not named by the event pass through unchanged, and the whole
                            // list is processed again.
                            return item;
                        })
                        .toList()
                        .flatMapCompletable(OrdersRepositoryImpl.this::processOrders)
                ).subscribe(() -> Timber.i("Orders updated"), throwable -> {
                    // Any error ends this chain; it is recorded and a resync with server reload is
                    // scheduled after 5 s.
                    errorLogger.recordThrowable(throwable);
                    Completable.timer(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                            .subscribe(() -> {
                                Timber.e(throwable, "Retry sync orders data after error");
                                setAutoCancel(true);
                            }, e -> {
                                Timber.e(e);
                                errorLogger.recordThrowable(e);
                            });
                });
    }

    public void cancelOrdersSubscription() {
        // The websocket is closed outside the lock; the dispose shares setAutoCancel's lock so it
        // cannot interleave with a restart.
        wsClient.closeConnection();
        synchronized (this) {
            DisposableUtilsKt.disposeIfActive(ordersSubscription);
        }
    }

    /**
     * The tracked set, passed as the live set, is used unless it is empty or a reload is forced.
     * Otherwise the server list is loaded, which also tracks its ids, and the persisted tracking
     * id is added. Example: empty tracked set, server [A, B] and tracking id C gives {A, B, C}.
     */
    private Single<Set<String>> getTrackedOrderIds(boolean needNetworkUpdate) {
        return Single.just(trackedOrderIds)
                .filter(it -> !(it.isEmpty() || needNetworkUpdate))
                .switchIfEmpty(loadActiveOrdersFromServer()
                    .doOnSuccess(it -> Timber.i("List of active orders is empty, try load active orders"))
                    .toObservable()
                    .flatMapIterable(orders -> orders)
                    .map(BaseOrderInfo::getOrderId)
                    .toList()
                    .map(HashSet::new)
                    .doOnSuccess(ids -> {
                        final String orderStatus = getOrderStatus();
                        if (orderStatus != null) {
                            ids.add(orderStatus);
                        }
                    })
                );
    }

    /**
     * An empty collection yields an empty mutable list and no request.
     */
    private Single<List<CmOrder>> loadOrdersByIds(Collection<String> ids) {
        return Single.just(ids)
                .flatMap(strings -> {
                    if (ids.isEmpty()) {
                        return Single.just(new ArrayList<CmOrder>());
                    }
                    return loadOrdersInfo(ids);
                });
    }

    /**
     * Ids are joined with commas and the status and info requests are zipped, so both must
     * succeed. Results follow the info response's order; ids missing from it are not returned.
     * Duplicate status entries keep the last one. An order without a status is logged and kept
     * with only the mapper's values.
     */
    private Single<List<CmOrder>> loadOrdersInfo(Collection<String> ids) {
        return Single.just(ids)
                .flatMap(strings -> {
                    if (ids.isEmpty()) {
                        return Single.just(Collections.emptyList());
                    }
                    final String joinedIds = DialogUtils.join(ids, ",");
                    return apiClient.getOrderStatuses(joinedIds)
                            .zipWith(apiClient.getOrdersInfo(joinedIds), (statuses, info) -> {
                                logger.logOrderStatuses(statuses);

                                Map<String, OrderStatusData> statusMap = new HashMap<>();
                                for (OrderStatusData status : statuses) {
                                    statusMap.put(status.getOrderId(), status);
                                }

                                List<CmOrder> orders = new ArrayList<>();
                                for (OrderDto orderDto : info.getOrders()) {
                                    CmOrder order = orderMapper.toCmOrder(orderDto);
                                    OrderStatusData status = statusMap.get(orderDto.getOrderId());

                                    if (status != null) {
                                        OrderUtils.updateOrderFromStatus(order, status);
                                    } else {
                                        Timber.d("Order %s do not receive getliststatus", orderDto.getOrderId());
                                        errorLogger.logMessage("Order " + orderDto.getOrderId() + " do not receive getliststatus");
                                    }

                                    orders.add(order);
                                }
                                return orders;
                            });
                });
    }

    /**
     * All bookkeeping runs in doOnSuccess, then each order is checked one by one; the Completable
     * finishes after the last order.
     */
    private Completable processOrders(List<CmOrder> orders) {
        return Single.just(orders)
                .doOnSuccess(list -> {
                    // An empty list stops the websocket, the sync subscription and the periodic
                    // timer, then publishes the empty list.
                    if (list.isEmpty()) {
                        Timber.i("List of active orders is empty, stop updating");
                        cancelOrdersSubscription();
                        stopPeriodicUpdates();
                        updateOrdersList(list);
                    } else {
                        final List<CmOrder> activeOrders = new ArrayList<>();
                        boolean hasAsapRepeatOrders = false;

                        for (CmOrder order : list) {
                            if (!OrderStatus.isScheduled(order.getStatus())) {
                                activeOrders.add(order);
                            }
                            if (order.getStatus() == OrderStatus.ASAP_R) {
                                hasAsapRepeatOrders = true;
                            }
                        }

                        // Periodic 60 s resyncs run only while some order has status ASAP_R.
                        if (hasAsapRepeatOrders) {
                            startPeriodicUpdates();
                        } else {
                            stopPeriodicUpdates();
                        }

                        if (!activeOrders.isEmpty()) {
                            Timber.i("Active orders updated, try set current tracking order");

                            CmOrder foundOrder = null;
                            final String lastTrackingOrderId = getOrderStatus();
                            final CmOrder lastTrackingOrder = getCurrentOrder();

                            for (CmOrder order : activeOrders) {
                                // With no tracking id, an order whose own id is null also matches.
                                if ((lastTrackingOrderId == null && order.getOrderId() == null)
                                    || (lastTrackingOrderId != null && lastTrackingOrderId.equals(order.getOrderId()))) {
                                    foundOrder = order;
                                    break;
                                }
                            }

                            if (foundOrder != null) {
                                saveOrder(foundOrder);
                            }

                            // When auto-selection is on and there is no tracking id, no current
                            // order, or no match, the first non-scheduled order becomes current
                            // and auto-selection turns off. If a match was saved but the previous
                            // current order was null, this call replaces it with the first active
                            // order.
                            if (isUpdatingEnabled() && (TextUtils.isEmpty(lastTrackingOrderId) || lastTrackingOrder == null || foundOrder == null)) {
                                saveOrder(activeOrders.get(0));
                                setUpdatingEnabled(false);
                            }
                        }

                        // The full list, scheduled orders included, is published after the current
                        // order is chosen.
                        updateOrdersList(list);

                        final List<String> activeOrderIds = new ArrayList<>();
                        for (CmOrder order : list) {
                            if (OrderStatus.isScheduled(order.getStatus())) {
                                activeOrderIds.add(order.getOrderId());
                            }
                        }

                        this.activeOrderIds.clear();
                        this.activeOrderIds.addAll(activeOrderIds);
                        activeOrderIdsSubject.accept(activeOrderIds);
                    }

                    // The cache is updated for empty and non-empty lists alike.
                    ordersCache.update(list);
                })
                .toObservable()
                .flatMapIterable(list -> list)
                .doOnNext(order -> {
                    final OrderStatus currentStatus = order.getStatus();
                    // Unfinished orders that are not yet tracked join the tracked set, so the next
                    // resync includes them.
                    if (!trackedOrderIds.contains(order.getOrderId()) && !OrderStatus.isFinished(currentStatus)) {
                        trackOrder(order.getOrderId());
                    }

                    final CmOrder currentOrder = OrdersRepositoryImpl.this.currentOrder;
                    // currentOrder here is the local copy read after the saveOrder calls above.
                    // Finished orders other than it leave tracking without a network refresh.
                    if (currentOrder != null && !currentOrder.getOrderId().equals(order.getOrderId()) && OrderStatus.isFinished(currentStatus)) {
                        Timber.i("Remove %s order from tracking", order.getOrderId());
                        updateOrderFlags(order.getOrderId(), false, false);
                    }

                    if (currentStatus == OrderStatus.CP) {
                        analytics.logSessionStart();
                    }
                })
                .doOnNext(order -> {
                    // Status CP forces a client-info fetch on the io scheduler; its errors are
                    // swallowed.
                    if (order.getStatus() == OrderStatus.CP) {
                        clientRepository.fetchClientInfo(true)
                                .subscribeOn(Schedulers.io())
                                .ignoreElement()
                                .onErrorComplete()
                                .subscribe(() -> {}, Timber::e);
                    }
                })
                .toList()
                .ignoreElement();
    }

    @Override
    public synchronized void updateOrderFlags(String orderId, boolean needUpdateNetwork, boolean needClearOrderId) {
        Timber.i("Remove order %s from tracking set", orderId);

        trackedOrderIds.remove(orderId);

        if (currentOrder != null && orderId.equals(currentOrder.getOrderId()) && needClearOrderId) {
            resetCurrentOrder(true);
        }

        if (needUpdateNetwork) {
            observeActiveOrders().subscribeOn(Schedulers.computation())
                    .firstOrError()
                    .toObservable()
                    .flatMapIterable(list -> list)
                    .filter(order -> trackedOrderIds.contains(order.getOrderId()))
                    .toList()
                    .doOnSuccess(orders -> {
                        updateOrdersList(orders);
                        ordersCache.update(orders);

                        setAutoCancel(false);
                    })
                    .subscribe(orders -> Timber.i("Tracking order removed, now tracking %d orders count", orders.size()), throwable -> {
                        Timber.e(throwable);
                        errorLogger.recordThrowable(throwable);
                    });
        }
    }

    private void resetCurrentOrder(boolean needRemoveTrackingOrderId) {
        // The argument becomes updatingEnabled, so true lets processOrders pick the first active
        // order again. A fresh empty draft replaces the current order and the tracking id, and all
        // parts are announced.
        setUpdatingEnabled(needRemoveTrackingOrderId);
        Timber.i("Reset current order");
        preparingOrder = new PreparingOrder();
        trackingRepository.getPreferences().setTrackingOrderId(null);
        currentOrder = null;
        changesSubject.accept(new OrderChanges(preparingOrder, EnumSet.allOf(OrderPart.class)));
    }

    private boolean isUpdatingEnabled() {
        return updatingEnabled;
    }

    @Override
    public CmOrder getCurrentOrder() {
        return currentOrder;
    }

    private void startPeriodicUpdates() {
        // Starts only when no timer is live, so repeated processOrders calls don't push the first
        // tick back; ticks come every 60 s and force a server reload.
        if (DisposableUtilsKt.isNullOrDisposed(periodicUpdateSubscription)) {
            periodicUpdateSubscription = Observable.interval(PERIODIC_UPDATE_MILLIS, PERIODIC_UPDATE_MILLIS, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(tick -> setAutoCancel(true),
                            throwable -> {
                                Timber.e(throwable);
                                errorLogger.recordThrowable(throwable);
                            });
        }
    }

    private void stopPeriodicUpdates() {
        DisposableUtilsKt.disposeIfActive(periodicUpdateSubscription);
    }

    @Override
    public void saveOrder(CmOrder currentOrder) {
        EnumSet<OrderPart> changedParts = EnumSet.noneOf(OrderPart.class);
        final CmOrder oldOrder = this.currentOrder;
        if (oldOrder == null || currentOrder == null || !currentOrder.getOrderId().equals(oldOrder.getOrderId())) {
            changedParts = EnumSet.allOf(OrderPart.class);
        } else {
            // Each comparison flags one part. Differences from isSameOrderId are flagged as
            // CAME_OUT, from isSameDriverId as CHANGE_PAYMENT_CAPABILITY, from isSameCanPay as
            // PRICE_TYPE, and from isSameHash as CARPOOL_STATE.
            if (!OrderUtils.isSameDisplayTitle(currentOrder, oldOrder)) {
                Timber.i("Title changed in current order");
                changedParts.add(OrderPart.TITLE);
            }
            if (!OrderUtils.isSameSubTitle(currentOrder, oldOrder)) {
                Timber.i("SubTitle changed in current order");
                changedParts.add(OrderPart.SUB_TITLE);
            }
            if (!OrderUtils.isSameOrderId(currentOrder, oldOrder)) {
                Timber.i("Came out status changed in current order");
                changedParts.add(OrderPart.CAME_OUT);
            }
            if (!OrderUtils.isSameDropOff(currentOrder, oldOrder)) {
                Timber.i("DropOff addresses changed in current order");
                changedParts.add(OrderPart.DROP_OFF_ADDRESSES);
            }
            if (!OrderUtils.isSameCollectAddress(currentOrder, oldOrder)) {
                Timber.i("PickUp address changed in current order");
                changedParts.add(OrderPart.PICK_UP_ADDRESS);
            }
            if (!OrderUtils.isSamePayment(currentOrder, oldOrder)) {
                Timber.i("Payment changed in current order");
                changedParts.add(OrderPart.PAYMENT);
            }
            if (!OrderUtils.isSameStatus(currentOrder, oldOrder)) {
                Timber.i("Status changed in current order");
                changedParts.add(OrderPart.STATUS);
            }
            if (!OrderUtils.isSameDriver(currentOrder, oldOrder)) {
                Timber.i("Driver changed in current order");
                changedParts.add(OrderPart.DRIVER);
            }
            if (!OrderUtils.isSameEtaTime(currentOrder, oldOrder)) {
                Timber.i("Driver time changed in current order");
                changedParts.add(OrderPart.DRIVER_TIME);
            }
            if (!OrderUtils.isSameDriverId(currentOrder, oldOrder)) {
                Timber.i("Order capability for changing order payment changed");
                changedParts.add(OrderPart.CHANGE_PAYMENT_CAPABILITY);
            }
            if (!OrderUtils.isSameCanPay(currentOrder, oldOrder)) {
                Timber.i("Order price type changed");
                changedParts.add(OrderPart.PRICE_TYPE);
            }
            if (!OrderUtils.isSameUpdatableOptions(currentOrder, oldOrder)) {
                Timber.i("Order updatable options changed");
                changedParts.add(OrderPart.UPDATABLE_OPTIONS);
            }
            if (!OrderUtils.isSameHash(currentOrder, oldOrder)) {
                Timber.i("Order carpool state changed");
                changedParts.add(OrderPart.CARPOOL_STATE);
            }
        }

        Timber.i("Set current tracking order %s object %s", currentOrder != null ? currentOrder.getOrderId() : null, currentOrder);

        // Field and persisted tracking id are set before the null check. With null,
        // resetCurrentOrder(false) then installs a fresh draft and leaves auto-selection off.
        this.currentOrder = currentOrder;
        trackingRepository.getPreferences().setTrackingOrderId(currentOrder != null ? currentOrder.getOrderId() : null);

        if (currentOrder == null) {
            resetCurrentOrder(false);
        } else {
            changesSubject.accept(new OrderChanges(currentOrder, changedParts));
        }
    }
}
