/*
 * Implements OrderService mostly by delegating to the injected OrderRepository (orderStorage),
 * which holds the local order draft, places, flags and stored orders. Calls that change a server
 * order build a request through LocalOrderStore from the stored state and the last known location,
 * send it through ApiRepository, and then update local flags such as auto-cancel from the
 * response. Deeplinks are parsed into coordinates, resolved to places through LocationProvider,
 * and written into the draft. For display, stored orders become OrderEntity builders that are
 * filled with driver info and a track before being built. Shared state is the stored order data, a
 * HashMap cache of orders fetched by id, and two date formatters.
 */
package com.zennomex.domain.order;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.zennomex.util.DeeplinkParser;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.MapHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.api.entities.BaseOrderInfo;
import com.zennomex.api.entities.DateData;
import com.zennomex.api.entities.FollowMeResponse;
import com.zennomex.api.entities.GetOrderTrackData;
import com.zennomex.api.entities.NewOrderData;
import com.zennomex.api.entities.OrderPriceDataDto;
import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.api.entities.PaymentType;
import com.zennomex.api.entities.ResultIntData;
import com.zennomex.api.entities.TariffData;
import com.zennomex.api.entities.UpdateOrderData;
import com.zennomex.api.entities.wsorder.WsPaymentFailedData;
import com.zennomex.api.request.BaseOrderRequest;
import com.zennomex.api.request.CancelOrderRequest;
import com.zennomex.api.request.OrderRequest;
import com.zennomex.api.request.PreOrder;
import com.zennomex.api.request.UpdateOrderRequest;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.domain.entity.AddressType;
import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.domain.entity.OrderChanges;
import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.domain.entity.OrderOptionsData;
import com.zennomex.domain.entity.OrdersDiff;
import com.zennomex.domain.entity.OrdersSyncState;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.PrepareCancelOrderData;
import com.zennomex.domain.entity.PreparingOrder;
import com.zennomex.domain.entity.PriceEntity;
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity;
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedEntity;
import com.zennomex.entity.AddressFinality;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderStatus;
import com.zennomex.entity.ParsedDeeplinkDestinationsResult;
import com.zennomex.location.LocationSource;
import com.zennomex.map.LatLng;
import com.zennomex.orderrequest.LocalOrderStore;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.driver.tracking.DriversRepository;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.orderoptions.OrderOptionsStore;
import com.zennomex.mapping.OrderPriceDetailMapper;
import com.zennomex.device2.DeviceInfo;
import com.zennomex.analytics2.TariffsRepository;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.entity.ChangeOrderResultData;
import com.zennomex.presentation.entity.OrderCancelHolder;
import com.zennomex.presentation.main.commands.DeeplinkHandlingResult;
import com.zennomex.presentation.trips.presenter.TripsPresenter;
import com.zennomex.util2.DateFormatter;
import com.zennomex.util2.OrderUtils;
import com.zennomex.util2.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pro.taxi777.Taxi777.R;
import timber.log.Timber;

public class OrderRepositoryImpl implements OrderService {

    private final LocalOrderStore requestBuilder;
    private final OrderOptionsStore orderOptionsStore;
    private final OrderRepository orderStorage;
    private final LocationProvider placeResolver;
    private final DeviceInfo sessionTracker;
    private final TariffsRepository tariffStore;
    private final OrderOptionsInteractor orderHistory;
    private final ApiRepository orderApi;
    private final OrderPriceDetailMapper priceMapper;
    private final ScheduledOrderTimeValidator orderPoller;
    private final DeeplinkParser deeplinkParser;
    private final DriversRepository localOrderSource;
    private final ResourceProvider resourceProvider;
    /**
     * Plain HashMap keyed by order id. It is filled only by getOrderHistory, and nothing in this
     * class removes entries. It has no synchronization, so it must not be read and written from
     * different threads at once.
     */
    private final Map<String, CmOrder> orderCache;
    private final AppLogger logger;
    /**
     * Built once from the locale read at construction. The today and yesterday texts instead read
     * the current locale on every call. SimpleDateFormat is not thread-safe, so these instances
     * must not format from two threads at once.
     */
    private final SimpleDateFormat shortDateFormat;
    /**
     * Same pattern as shortDateFormat with the year added. toOrderBuilder uses it for dates
     * outside the current year.
     */
    private final SimpleDateFormat fullDateFormat;
    /**
     * Also passed to DateFormatter.isSameYear, so the short or full choice uses the
     * construction-time locale.
     */
    private final Locale locale;

    public OrderRepositoryImpl(
        OrderOptionsStore orderOptionsStore, LocationProvider placeResolver, OrderRepository orderStorage, OrderNotificationManager orderNotificationManager,
        DeviceInfo sessionTracker, TariffsRepository tariffStore,
        OrderOptionsInteractor orderHistory,
        ApiRepository orderApi,
        OrderPriceDetailMapper priceMapper,
        LocalOrderStore requestBuilder,
        ScheduledOrderTimeValidator orderPoller,
        DeeplinkParser deeplinkParser,
        DriversRepository localOrderSource,
        ResourceProvider resourceProvider,
        AppLogger logger
    ) {
        this.orderOptionsStore = orderOptionsStore;
        this.placeResolver = placeResolver;
        this.orderStorage = orderStorage;
        this.sessionTracker = sessionTracker;
        this.tariffStore = tariffStore;
        this.orderHistory = orderHistory;
        this.orderApi = orderApi;
        this.priceMapper = priceMapper;
        this.requestBuilder = requestBuilder;
        this.orderPoller = orderPoller;
        this.deeplinkParser = deeplinkParser;
        this.localOrderSource = localOrderSource;
        this.resourceProvider = resourceProvider;
        this.logger = logger;
        this.locale = resourceProvider.currentLocale();
        this.shortDateFormat = new SimpleDateFormat("EEE, d MMMM, HH:mm", locale);
        this.fullDateFormat = new SimpleDateFormat("EEE, d MMMM yyyy, HH:mm", locale);
        this.orderCache = new HashMap<>();
        // The notification manager is not kept as a field. Building an instance therefore
        // subscribes it to client updates once, as a side effect of construction.
        orderNotificationManager.subscribeToClientUpdates();
    }

    @Override
    public Observable<List<String>> observeOrderIds() {
        return orderStorage.observeOrderIds();
    }

    @Override
    public List<CmOrder> getOrderList() {
        return OrderUtils.filterFinished(orderStorage.getOrders());
    }

    @Override
    public CmOrder getLastOrder() {
        return orderStorage.getLastOrder();
    }

    @Override
    public Observable<OrdersSyncState> observeSyncState() {
        return orderStorage.observeSyncState();
    }

    @Override
    public void syncOrders() {
        orderStorage.clearOrders();
    }

    @Override
    public void updateOrderTrack(
        long processedOrderTime, long updatedOrderTime, boolean findOnlyDone, TimeCheckCallback timeCheckCallback
    ) {
        orderPoller.validate(processedOrderTime, updatedOrderTime, findOnlyDone, timeCheckCallback);
    }

    @Override
    public Completable prolongOrder(String orderId) {
        return orderStorage.cancelOrder(orderId);
    }

    @Override
    public Observable<WsPaymentFailedData> observePaymentFailed(String orderId) {
        return orderStorage.observePaymentFailure(orderId);
    }

    /**
     * Wrapping the id in Single.just delays the checkOrderRated call until subscription instead of
     * making it when this method is called.
     */
    @Override
    public Single<Boolean> isOrderCancelable(String orderId) {
        return Single.just(orderId).flatMap(orderStorage::checkOrderRated);
    }

    @Override
    public Single<ResultIntData> getOrderCancelResult(String orderId) {
        return orderApi.sendEmailInvoice(orderId);
    }

    @Override
    public Observable<OrdersDiff> observeOrdersDiff() {
        return orderStorage.observeOrdersDiff();
    }

    @Override
    public Completable removeOrderAsync(String orderId) {
        return orderStorage.deleteOrder(orderId);
    }

    @Override
    public int getOrdersCount(boolean onlyCurrent) {
        return orderStorage.getOrderCount(onlyCurrent);
    }

    @Override
    public void refreshOrders() {
        orderStorage.clearOrder();
    }

    /**
     * Reads the stored payment info when subscribed. The result is true only when that info exists
     * and its type is GOOGLE_PAY; missing payment info gives false. Nothing is emitted after
     * disposal.
     */
    @Override
    public Single<Boolean> hasPendingOrder() {
        return Single.create(emitter -> {
            PaymentInfo paymentInfo = orderStorage.getPaymentInfo();
            if (paymentInfo != null) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(paymentInfo.getPaymentType() == PaymentType.GOOGLE_PAY);
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(false);
                }
            }
        });
    }

    /**
     * Pairs the order id with the current location, so followMe waits for a location fix.
     * subscribeOn(io) moves the subscription, and with it the location request and the API call,
     * onto the io scheduler. Only the response message text is passed on.
     */
    @Override
    public Single<String> getOrderStatusText(String orderId) {
        return Single.just(orderId).zipWith(placeResolver.getCurrentLocation(), Pair::new)
            .subscribeOn(Schedulers.io())
            .flatMap(pair -> orderApi.followMe(pair.first, pair.second))
            .map(FollowMeResponse::getMessage);
    }

    /**
     * Resolves the pickup and every drop-off point to places, tags each place PUSH or DEEPLINK,
     * and stores them in the order draft. The returned result reports whether the pickup, the
     * parsed destinations and the final drop-off were each valid. fromPush is unboxed inside the
     * lambdas, so it must be non-null.
     */
    @Override
    public Single<DeeplinkHandlingResult> handleDeeplink(String deeplink, Boolean fromPush) {
        // The link is parsed as is, and getQueryParameter decodes each value once.
        return Single.just(deeplink).map(Uri::parse).flatMap(uri -> {
            Timber.i("Handle deeplink %s", uri);
            String from = uri.getQueryParameter("from");
            String fromStr = uri.getQueryParameter("from_str");
            String to = uri.getQueryParameter("to");
            String toStr = uri.getQueryParameter("to_str");
            String oid = uri.getQueryParameter("oid");
            String partner = deeplinkParser.getPartnerId(uri);
            ParsedDeeplinkDestinationsResult parsedDestinations = deeplinkParser.parseDestinations(uri);
            List<LatLng> destinations = parsedDestinations.getDestinations();
            Timber.d("Deeplink destinations: %s size: %d", destinations, destinations.size());
            Integer tariffId = deeplinkParser.getTariffId(uri);
            // A point counts only if it splits into exactly two comma-separated parts. For
            // example, "55.7,37.6" is accepted, while "55.7" and "1,2,3" are ignored and mark the
            // point as missing in the result.
            String[] fromParts = from != null ? from.split(",") : null;
            String[] toParts = to != null ? to.split(",") : null;
            boolean hasCorrectPickUp = fromParts != null && fromParts.length == 2;
            boolean hasCorrectDropOff = toParts != null && toParts.length == 2;
            // The valid "to" point is appended to the list returned by parseDestinations, which is
            // therefore modified in place and must be mutable. This makes it the last drop-off,
            // the one that later receives the to_str label.
            if (hasCorrectDropOff) {
                destinations.add(LatLng.fromStrings(toParts[0], toParts[1]));
            }
            // concatMapSingle resolves one point at a time in list order, so the place list keeps
            // the order of the destinations. If any resolution fails, the whole Single fails and
            // nothing is stored.
            Single<List<PlaceObject>> dropOffPlaces = Observable.fromIterable(destinations)
                .concatMapSingle(latLng -> placeResolver.getIdentifiedPlace(latLng, LocationSource.USER, false))
                .map(result -> {
                    PlaceObject place = result.getPlace();
                    if (fromPush) {
                        place.setAddressType(AddressType.PUSH);
                    } else {
                        place.setAddressType(AddressType.DEEPLINK);
                    }
                    return place;
                }).toList();
            // With a valid pickup, storing happens only inside the zip function, after both the
            // pickup and every drop-off have resolved.
            if (hasCorrectPickUp) {
                LatLng pickUpLatLng = LatLng.fromStrings(fromParts[0], fromParts[1]);
                Single<PlaceObject> pickUpPlace = placeResolver.getIdentifiedPlace(pickUpLatLng, LocationSource.USER, false)
                    .map(result -> {
                        PlaceObject place = result.getPlace();
                        if (fromPush) {
                            place.setAddressType(AddressType.PUSH);
                        } else {
                            place.setAddressType(AddressType.DEEPLINK);
                        }
                        return place;
                    });
                return dropOffPlaces.zipWith(pickUpPlace, (placeObjects, pickUp) -> applyDeeplinkPoints(tariffId,
                    fromStr, toStr, partner, oid, parsedDestinations, hasCorrectPickUp, hasCorrectDropOff,
                    placeObjects, pickUp));
            }
            // Without a valid pickup, these steps match applyDeeplinkPoints except that no pickup
            // place is set.
            return dropOffPlaces.map(placeObjects -> {
                orderStorage.saveOrder(null);
                if (tariffId != null) {
                    orderStorage.setOrderTypeId(tariffId);
                }
                // Only the last place is labelled, and only when the list is not empty and that
                // entry is not null. An empty destination list stores an empty place list with no
                // label.
                if (DialogUtils.isNotEmpty(placeObjects) && placeObjects.get(placeObjects.size() - 1) != null) {
                    placeObjects.get(placeObjects.size() - 1).setLabel(toStr);
                }
                orderStorage.setPlaces(placeObjects);
                Timber.i("Set dropOffAddress from deeplink: %s", placeObjects);
                orderStorage.setOrderAddress(partner, oid);
                // The destinations are reported as correct unless the parser flagged corrupted
                // indexes, whatever the validity of the pickup and drop-off.
                boolean hasCorrectDestinations = !parsedDestinations.getHasCorruptedIndexes();
                return new DeeplinkHandlingResult(hasCorrectPickUp, hasCorrectDestinations, hasCorrectDropOff);
            });
        });
    }

    /**
     * Called as the zip function in handleDeeplink after all places have resolved. It stores in a
     * fixed order: a null order first, then the tariff id if given, the pickup with its from_str
     * label, the drop-offs with to_str on the last one, and finally partner and oid. The throws
     * clause matches the signature of the Rx zip function.
     */
    public DeeplinkHandlingResult applyDeeplinkPoints(Integer tariffId,
        String from_str,
        String to_str,
        String partner,
        String oid,
        ParsedDeeplinkDestinationsResult parsedDestinations,
        boolean hasCorrectPickUp,
        boolean hasCorrectDropOff,
        List<PlaceObject> placeObjects,
        PlaceObject pickUpPlace) throws Exception {
        orderStorage.saveOrder(null);

        if (tariffId != null) {
            orderStorage.setOrderTypeId(tariffId);
        }

        // A null pickup skips the label, but it is still passed to setPlace.
        if (pickUpPlace != null) {
            pickUpPlace.setLabel(from_str);
        }
        orderStorage.setPlace(pickUpPlace);
        Timber.i("Set pickUpAddress from deeplink: %s", pickUpPlace);

        if (DialogUtils.isNotEmpty(placeObjects) && placeObjects.get(placeObjects.size() - 1) != null) {
            placeObjects.get(placeObjects.size() - 1).setLabel(to_str);
        }
        orderStorage.setPlaces(placeObjects);
        Timber.i("Set dropOffAddress from deeplink: %s", placeObjects);

        orderStorage.setOrderAddress(partner, oid);
        boolean hasCorrectDestinations = !parsedDestinations.getHasCorruptedIndexes();
        return new DeeplinkHandlingResult(hasCorrectPickUp, hasCorrectDestinations, hasCorrectDropOff);
    }

    /**
     * Splits the date into separate date and time strings through DateFormatter and sends an
     * update for the given order. The request is built from the last location when subscribed. Any
     * response, including one with errors, turns auto-cancel off.
     */
    @Override
    public Single<UpdateOrderData> updateOrderTime(String orderId, Date date) {
        OrderRequest request = new OrderRequest();
        request.setOrderId(orderId);
        request.setCollDate(DateFormatter.createDayMonthYearFormat().format(date));
        request.setCollTime(DateFormatter.createTimeFormat().format(date));
        return Single.just(request)
            .map(orderRequest -> requestBuilder.createUpdateRequest(orderRequest, placeResolver.getLastLocation()))
            .flatMap(orderApi::updateOrder)
            .doOnSuccess(data -> orderStorage.setAutoCancel(false));
    }

    /**
     * Classifies the last stored place: final gives FINAL_ADDRESS, non-final gives
     * NOT_FINAL_ADDRESS, and no place gives UNKNOWN_ADDRESS. The value is read when subscribed,
     * not when called.
     */
    @Override
    public Single<AddressFinality> getOrderOptions() {
        return Single.create(emitter -> {
            AddressFinality addressFinality;
            PlaceObject last = orderStorage.getLastPlace();
            if (last != null) {
                addressFinality = last.isFinalAddress() ? AddressFinality.FINAL_ADDRESS : AddressFinality.NOT_FINAL_ADDRESS;
            } else {
                addressFinality = AddressFinality.UNKNOWN_ADDRESS;
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(addressFinality);
            }
        });
    }

    /**
     * Stores a new DateData built from the argument instead of the caller's instance.
     */
    @Override
    public void setOrderDate(DateData dateData) {
        orderStorage.setOrderDate(new DateData(dateData));
    }

    @Override
    public CmOrder getActiveOrder() {
        return orderStorage.getCurrentOrder();
    }

    @Override
    public Observable<List<CmOrder>> observeOrders() {
        return orderStorage.observeOrders();
    }

    @Override
    public void setPassengersCount(Integer count) {
        orderStorage.setCityId(count);
    }

    /**
     * fromAction stores the place before andThen subscribes to getOrderRoute. Because the order id
     * is null, getOrderRoute takes its local branch: it stores the entrance and succeeds without a
     * network call. ignoreElement discards that result.
     */
    @Override
    public Completable observeRouteFor(PlaceObject placeObject) {
        return Completable.fromAction(() -> orderStorage.setPlace(placeObject))
            .andThen(getOrderRoute(null, placeObject.getEntrance()).ignoreElement());
    }

    @Override
    public DateData getOrderDate() {
        return orderStorage.getOrderDate();
    }

    /**
     * Logs how long the price request took, through one logger method on success and another with
     * the error message on failure.
     */
    @Override
    public Single<OrderPriceDataDto> getOrderPrice(OrderEntity order) {
        // The start time is taken when the method is called, not when it is subscribed, so any
        // delay before subscription is counted. For example, a call at 1000 ms with a response at
        // 1350 ms logs 350.
        long processedOrderTime = System.currentTimeMillis();
        return Single.fromCallable(() -> requestBuilder.createPriceRequestFromEntity(order))
            .flatMap(orderApi::getOrderPrice)
            .doOnSuccess(it -> {
                long updatedOrderTime = System.currentTimeMillis() - processedOrderTime;
                logger.logOrderRemoved(updatedOrderTime);
            }).doOnError(throwable -> {
                long updatedOrderTime = System.currentTimeMillis() - processedOrderTime;
                logger.logDriverAssigned(updatedOrderTime, throwable.getMessage());
            });
    }

    @Override
    public Observable<List<CmOrder>> observeActiveOrders() {
        return orderStorage.observeActiveOrders();
    }

    /**
     * Sends a cancel request for the order with a null second argument and wraps the server answer
     * in an OrderCancelHolder. The request object is created only when subscribed.
     */
    @Override
    public Single<OrderCancelHolder> getOrderInfo(String orderId) {
        return Single.fromCallable(() -> new CancelOrderRequest(orderId, null))
            .flatMap(request -> orderApi.cancelOrder(request).map(cancelData -> {
                OrderCancelHolder holder = new OrderCancelHolder(orderId);
                holder.setOrderCancelData(cancelData);
                return holder;
            }))
            .doOnSuccess(data -> {
                // TextUtils.isEmpty treats a null code as empty, so both a missing and an empty
                // code are logged as a cancellation. getOrderCancelData itself must be non-null
                // here.
                if (TextUtils.isEmpty(data.getOrderCancelData().getCode())) {
                    logger.logRideCancelled();
                }
            });
    }

    @Override
    public Single<PreparingOrder> getPreparingOrder() {
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(orderStorage.getPreparingOrder());
            }
        });
    }

    /**
     * Sends the payment change to the server only when there is a current order, the payment info
     * is non-null and autoActivate is true. A successful response turns auto-cancel on. In every
     * other case no request is made and success with null data is reported.
     */
    @Override
    public Single<ChangeOrderResultData> payForOrder(PaymentInfo paymentInfo, boolean autoActivate) {
        return Maybe.<CmOrder>create(emitter -> {
            if (!emitter.isDisposed()) {
                CmOrder order = orderStorage.getCurrentOrder();
                // For example, with a current order but autoActivate false, this completes empty.
                // The fallback then reports success without storing the payment info, because a
                // current order exists.
                if (order == null || paymentInfo == null || !autoActivate) {
                    emitter.onComplete();
                } else {
                    emitter.onSuccess(order);
                }
            }
        }).map(order -> requestBuilder.createUpdatePaymentRequest(order, paymentInfo, placeResolver.getLastLocation()))
            .flatMap(request -> orderApi.updateOrder(request)
                .map(data -> new ChangeOrderResultData(!data.hasErrors(), data))
                .doOnSuccess(result -> {
                    if (result.isSuccess()) {
                        orderStorage.setAutoCancel(true);
                    }
                }).toMaybe()
            ).switchIfEmpty(Single.create(emitter -> {
                // The payment info is kept locally only while no current order exists, so a later
                // order draft can use it.
                if (orderStorage.getCurrentOrder() == null) {
                    orderStorage.setPaymentInfo(paymentInfo);
                }
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new ChangeOrderResultData(true, null));
                }
            }));
    }

    /**
     * Writes the same stored tariff id that resetSyncState clears to null after every createOrder
     * attempt.
     */
    @Override
    public void setOrderPriority(Integer priority) {
        orderStorage.setTariffId(priority);
    }

    /**
     * Completes empty when observeOrderId finds no stored text. Otherwise the id is paired with
     * the prepareCancelOrder response.
     */
    @Override
    public Maybe<PrepareCancelOrderData> observeCancelData() {
        return observeOrderId().flatMap(orderId -> Single.just(orderId).zipWith(orderApi.prepareCancelOrder(orderId),
            PrepareCancelOrderData::new).toMaybe());
    }

    @Override
    public boolean hasActiveOrder() {
        return orderStorage.isOrderFinished();
    }

    @Override
    public boolean hasPickUpAddress() {
        return orderStorage.getLastPlace() != null;
    }

    /**
     * The value from getOrderTimeout is used as the index into the stored prices. A null value
     * gives null without a lookup.
     */
    @Override
    public PriceEntity getPriceEntity() {
        Integer activeOrderRating = getOrderTimeout();
        return activeOrderRating == null ?
            null : orderStorage.getPriceByIndex(activeOrderRating);
    }

    @Override
    public Single<OrderPriceDetailEntity> getOrderPriceDetail(String orderId) {
        return orderApi.getOrderPriceDetail(orderId)
            .map(priceMapper::toOrderPriceDetailEntity);
    }

    @Override
    public Single<OrderPriceDetailFormattedEntity> getOrderPriceDetailFormatted(String orderId) {
        return orderApi.getOrderPriceDetailFormatted(orderId)
            .map(priceMapper::toFormattedEntity);
    }

    /**
     * With a current order, sends an update carrying the new places and turns auto-cancel off for
     * any response, even one with errors. Without a current order, it stores the places locally
     * and reports success with null data.
     */
    @Override
    public Single<ChangeOrderResultData> getRouteForPlaces(List<PlaceObject> placeObjects) {
        return observeCurrentOrder()
            .map(paymentOrder -> requestBuilder.createUpdateOrderRequest(paymentOrder, placeObjects, placeResolver.getLastLocation()))
            .flatMap(request -> orderApi.updateOrder(request)
                .map(data -> new ChangeOrderResultData(!data.hasErrors(), data))
                .doOnSuccess(result -> orderStorage.setAutoCancel(false))
                .toMaybe()
            ).switchIfEmpty(Single.create(emitter -> {
                orderStorage.setPlaces(placeObjects);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new ChangeOrderResultData(true, null));
                }
            }));
    }

    @Override
    public Single<List<OrderEntity>> loadOrderEntities(boolean withCache, String existedIds, TripsPresenter tripsPresenter) {
        // One page asks for 10 orders when withCache is true and 5 otherwise.
        int limit = withCache ? 10 : 5;
        return orderApi.getOrders(withCache, existedIds, limit)
            .map(ordersData -> {
                // The presenter is told, as a side effect inside the map, whether this page was
                // the last one.
                tripsPresenter.setLastPageLoaded(DialogUtils.isTrue(ordersData.isLast()));
                List<BaseOrderInfo> orders = ordersData.getOrders();
                List<String> loadedIds = new ArrayList<>();
                for (BaseOrderInfo orderInfo : orders) {
                    OrderStatus status = orderInfo.getStatus();
                    // && binds tighter than ||, so withCache keeps only scheduled orders and no
                    // cache keeps only finished ones. For example, a page with one scheduled and
                    // one finished order yields the scheduled id when withCache is true and the
                    // finished id when it is false.
                    if (OrderStatus.isFinished(status) && !withCache || OrderStatus.isScheduled(status) && withCache) {
                        loadedIds.add(orderInfo.getOrderId());
                    }
                }
                Timber.i("Load orders: ids=%s, isLast=%b, count=%d", DialogUtils.join(loadedIds, ","), DialogUtils.isTrue(ordersData.isLast()), orders.size());
                return loadedIds;
            })
            .flatMap(this::fillDriverInfoForIds)
            .toObservable()
            .concatMapIterable(orderBuilders -> orderBuilders)
            .flatMapSingle(this::fillTrack)
            .map(OrderEntity.Builder::build)
            .toList();
    }

    @Override
    public Single<Boolean> checkOrderExists(String orderId) {
        return orderApi.removeOrder(orderId)
            .map(ResultIntData::isSuccessful);
    }

    @Override
    public void removeOrder(String orderId) {
        orderStorage.setOrderId(orderId);
        orderStorage.setAutoCancel(false);
    }

    @Override
    public void saveOrder(CmOrder cmOrder) {
        orderStorage.saveOrder(cmOrder);
    }

    @Override
    public void clearOrders() {
        orderStorage.setAutoCancel(true);
    }

    @Override
    public Single<ResultIntData> getOrderResult(String orderId) {
        return orderApi.cameOut(orderId)
            .doOnSuccess(resultIntData -> orderStorage.setAutoCancel(true));
    }

    @Override
    public boolean hasOrder(String orderId) {
        return orderStorage.hasOrder(orderId);
    }

    @Override
    public Single<CmOrder> getOrderById(String orderId) {
        return orderStorage.getOrderById(orderId);
    }

    @Override
    public String getActiveOrderId() {
        return orderStorage.getOrderComment();
    }

    @Override
    public void removeOrderFromTracking(String orderId, boolean clearCurrentOrder) {
        orderStorage.updateOrderFlags(orderId, true, clearCurrentOrder);
        sessionTracker.getPreferences().removeCameOutSent(orderId);
    }

    /**
     * Returns true and passes the id to setOrderStatus when the stored state is null or differs
     * from orderId. It returns false without writing when the stored state equals orderId.
     */
    @Override
    public boolean isOrderActive(String orderId) {
        final String currentOrderState = orderStorage.getCurrentOrderState();
        if (currentOrderState == null || !currentOrderState.equals(orderId)) {
            orderStorage.setOrderStatus(orderId);
            return true;
        }
        return false;
    }

    /**
     * orderId is not used. forceUpdate is written directly to the same auto-cancel flag that the
     * network methods set after their responses.
     */
    @Override
    public void updateOrderState(String orderId, boolean forceUpdate) {
        Timber.d("Order changed, triggering update");
        orderStorage.setAutoCancel(forceUpdate);
    }

    /**
     * When isOrderUpdated is false, this only reports whether storage contains the order. When it
     * is true and the order is contained, the order's tariff group (if any) is applied, its
     * options are saved, and it returns true. An order that is not contained is ignored either
     * way.
     */
    @Override
    public boolean shouldUpdateOrder(CmOrder cmOrder, boolean isOrderUpdated) {
        if (isOrderUpdated) {
            if (orderStorage.containsOrder(cmOrder)) {
                Integer tariffGroupId = cmOrder.getTariffGroupId();
                if (tariffGroupId != null) {
                    setOrderRating(tariffGroupId);
                }
                orderHistory.saveOrderOptions(cmOrder);
                // Payment info from the order is copied only while there is no current order, the
                // same rule payForOrder follows.
                if (orderStorage.getCurrentOrder() == null) {
                    orderStorage.setPaymentInfo(cmOrder.getPayment());
                }
                return true;
            } else {
                return false;
            }
        } else {
            return orderStorage.containsOrder(cmOrder);
        }
    }

    /**
     * rating is used as a tariff group id. It selects the supported options and tariff data,
     * serves as the price index, and is finally stored as the order type id.
     */
    @Override
    public void setOrderRating(int rating) {
        orderOptionsStore.setAllSupportedTariffOptions(tariffStore.getTariffOptionsForGroup(rating));
        TariffData tariffData = tariffStore.getTariffDataForGroup(rating);
        PriceEntity priceEntity = orderStorage.getPriceByIndex(rating);
        if (tariffData != null) {
            boolean isDateValid;
            boolean areOptionsValid;
            if (priceEntity != null) {
                areOptionsValid = priceEntity.isOptionsValid();
                isDateValid = priceEntity.isDateValid();
            } else {
                // With no price entry for this group, both options and date are treated as valid.
                areOptionsValid = true;
                isDateValid = true;
            }
            // new HashSet throws NullPointerException on a null collection, so tariff data must
            // supply a non-null list of supported time types.
            orderOptionsStore.setOrderOptionsData(new OrderOptionsData(tariffData.getTariffOptionsDescription(),
                tariffData.getConfirmationFormType(),
                tariffData.isTariffOptionsSupported(),
                new HashSet<>(tariffData.getSupportedOrderTimeTypes()),
                areOptionsValid,
                isDateValid));
        } else {
            // An unknown group stores default options data, but the order type id is still set
            // below.
            orderOptionsStore.setOrderOptionsData(new OrderOptionsData());
        }
        orderStorage.setOrderTypeId(rating);
    }

    /**
     * Whether to use the cache is decided when the method is called, not when it is subscribed. A
     * miss or refresh fetches the order and caches every returned order under its own id.
     */
    @Override
    public Single<List<CmOrder>> getOrderHistory(String id, boolean refresh) {
        if (!orderCache.containsKey(id) || refresh) {
            return orderStorage.getOrdersByIds(Collections.singletonList(id))
                .doOnSuccess(cmOrders -> {
                    // If the fetch returns no orders, nothing is cached and the next call fetches
                    // again.
                    for (CmOrder order : cmOrders) {
                        orderCache.put(order.getOrderId(), order);
                    }
                });
        } else {
            // A hit returns a fresh one-element list that holds the cached order.
            return Single.just(Collections.singletonList(orderCache.get(id)));
        }
    }

    @Override
    public CmOrder getCurrentOrder() {
        return OrderUtils.findSingleActiveOrder(orderStorage.getOrders());
    }

    /**
     * Each step runs after the previous one finishes, and a failure in any of them fails the whole
     * Single.
     */
    @Override
    public Single<OrderEntity> getOrderEntity(String orderId) {
        return orderStorage.getOrderById(orderId)
            .flatMap(this::toOrderBuilder)
            .flatMap(this::fillDriverInfo)
            .flatMap(this::fillTrack)
            .map(OrderEntity.Builder::build);
    }

    /**
     * A null orderId only stores the entrance locally and reports success, without a request.
     * Otherwise an update carrying just the order id and the entrance is sent, and only a response
     * without errors turns auto-cancel on.
     */
    @Override
    public Single<ChangeOrderResultData> getOrderRoute(String orderId, String entrance) {
        return Maybe.<ChangeOrderResultData>create(emitter -> {
            if (orderId == null) {
                orderStorage.setDriverName(entrance);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new ChangeOrderResultData(true, null));
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).switchIfEmpty(Single.<UpdateOrderRequest>create(emitter -> {
            // Reached only for a non-null orderId, because the first Maybe emits a result for null
            // and switchIfEmpty then skips this source.
            OrderRequest orderRequest = new OrderRequest();
            orderRequest.setOrderId(orderId);
            applyEntrance(orderRequest, entrance);
            UpdateOrderRequest request = requestBuilder.createUpdateRequest(orderRequest, placeResolver.getLastLocation());
            if (!emitter.isDisposed()) {
                emitter.onSuccess(request);
            }
        }).flatMap(request -> orderApi.updateOrder(request)
            .map(data -> {
                ChangeOrderResultData result = new ChangeOrderResultData(!data.hasErrors(), data);
                if (result.isSuccess()) {
                    orderStorage.setAutoCancel(true);
                }
                return result;
            })));
    }

    /**
     * A null entrance is sent as an empty string.
     */
    private <T extends PreOrder> void applyEntrance(T request, String entrance) {
        request.setCollEntrance(entrance == null ? "" : entrance);
    }

    /**
     * Emits the stored order status text, or completes empty when it is null or empty.
     * observeCancelData relies on that empty case.
     */
    @Override
    public Maybe<String> observeOrderId() {
        return Maybe.create(emitter -> {
            String orderText = orderStorage.getOrderStatus();
            if (!emitter.isDisposed()) {
                if (!TextUtils.isEmpty(orderText)) {
                    emitter.onSuccess(orderText);
                } else {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Scheduled orders skip the driver lookup. For the rest, a failed lookup fails the Single.
     */
    private Single<OrderEntity.Builder> fillDriverInfo(OrderEntity.Builder builder) {
        if (OrderStatus.isScheduled(builder.getStatus())) {
            return Single.just(builder);
        }
        return localOrderSource.fetchDriverInfo(builder.getOrderId(), null)
            .doOnSuccess(driverInfoEntity -> applyDriverInfo(builder, driverInfoEntity))
            .map(driverInfoEntity -> builder);
    }

    /**
     * Reorders the stored orders to follow ids through OrderUtils.sortOrdersByIds. It then turns
     * them into builders and fetches driver info for all ids in one call. zip waits for both
     * before matching drivers to builders by order id.
     */
    private Single<List<OrderEntity.Builder>> fillDriverInfoForIds(List<String> ids) {
        return orderStorage.getOrdersByIds(ids)
            .map(orders -> OrderUtils.sortOrdersByIds(orders, ids))
            .toObservable()
            .flatMapIterable(orders -> orders)
            .flatMapSingle(this::toOrderBuilder)
            .toList()
            .zipWith(localOrderSource.fetchDriversByIds(ids), (orderBuilders, driverInfoList) -> {
                // Builders with no matching driver entry are left without driver fields.
                applyDriverInfoToAll(orderBuilders, driverInfoList);
                return orderBuilders;
            });
    }

    /**
     * Scheduled orders skip the track request and keep no track.
     */
    private Single<OrderEntity.Builder> fillTrack(OrderEntity.Builder builder) {
        if (OrderStatus.isScheduled(builder.getStatus())) {
            return Single.just(builder);
        }
        return orderApi.getOrderTrack(builder.getOrderId())
            .doOnSuccess(getOrderTrackData -> applyTrack(builder, getOrderTrackData))
            .map(getOrderTrackData -> builder);
    }

    /**
     * Car mark and model are joined with a space into one auto text, and the car number goes
     * through StringUtils.formatCardNumber.
     */
    static void applyDriverInfo(OrderEntity.Builder builder, DriverInfoEntity driverInfoEntity) {
        builder.setDriverName(driverInfoEntity.getName())
            .setCarNumber(StringUtils.formatCardNumber(driverInfoEntity.getCarNumber()))
            .setDriverPhotoLink(driverInfoEntity.getPhotoLink())
            .setAuto(StringUtils.join(" ", driverInfoEntity.getCarMark(), driverInfoEntity.getCarModel()));
    }

    private void applyDriverInfoToAll(List<OrderEntity.Builder> orderBuilders, List<DriverInfoEntity> driverInfoList) {
        for (OrderEntity.Builder orderBuilder : orderBuilders) {
            DriverInfoEntity driverInfoEntity = findDriverInfo(driverInfoList, orderBuilder.getOrderId());
            if (driverInfoEntity != null) {
                applyDriverInfo(orderBuilder, driverInfoEntity);
            }
        }
    }

    /**
     * A null track leaves the builder's track unset. A track with fewer than two points sets an
     * empty list.
     */
    static void applyTrack(OrderEntity.Builder builder, GetOrderTrackData getOrderTrackData) {
        if (getOrderTrackData.getTrack() == null) {
            return;
        }
        List<LatLng> trackList = new ArrayList<>();
        // Each entry becomes a point only if it has exactly two non-empty strings. For example,
        // [["1","2"],["3"],["",""],["5","6"]] gives two points.
        if (DialogUtils.isNotEmpty(getOrderTrackData.getTrack()) && getOrderTrackData.getTrack().size() > 1) {
            for (List<String> strings : getOrderTrackData.getTrack()) {
                if (strings.size() == 2) {
                    String lat = strings.get(0);
                    String lng = strings.get(1);
                    if (MapHelper.areBothNotEmpty(lat, lng)) {
                        trackList.add(LatLng.fromStrings(lat, lng));
                    }
                }
            }
        }
        builder.setTrack(trackList);
    }

    /**
     * Clears the tariff id that setOrderPriority writes. createOrder calls this after both success
     * and failure.
     */
    private void resetSyncState() {
        orderStorage.setTariffId(null);
    }

    /**
     * Returns the first entry whose order id matches, or null. Each entry's order id must be
     * non-null.
     */
    private DriverInfoEntity findDriverInfo(List<DriverInfoEntity> driverInfoList, String orderId) {
        for (DriverInfoEntity info : driverInfoList) {
            if (info.getOrderId().equals(orderId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Uses the current order's route places when there is a current order, and the locally stored
     * places otherwise.
     */
    private Single<List<PlaceObject>> observeDropOffPlaces() {
        return observeCurrentOrder().map(CmOrder::getRoutePlaces).switchIfEmpty(Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(orderStorage.getPlaces());
            }
        }));
    }

    private Single<OrderEntity.Builder> toOrderBuilder(CmOrder cmOrder) {
        // cmOrder.getPickUpAddress() must be non-null. A null order date gives an empty date text.
        // Otherwise the text has a today form, a yesterday form, a short form within the same year
        // and a full form with the year.
        return Single.just(cmOrder)
            .map(it -> OrderEntity.newBuilder().setOrder(cmOrder).setRating(cmOrder.getRating()).setOrderId(cmOrder.getOrderId()).setPickUpLocation(cmOrder.getPickUpAddress().getLatLng()))
            .map(b -> {
                // Stays empty when the order date is null; the raw date is still set on the
                // builder.
                String orderDateText = "";
                Date orderDate = cmOrder.getOrderDate();
                b.setDateTime(orderDate);
                if (orderDate != null) {
                    if (DateFormatter.isToday(orderDate)) {
                        orderDateText = resourceProvider.getStringFormatted(R.string.today_time, DateFormatter.formatHourMinute(orderDate, resourceProvider.currentLocale()));
                    } else if (DateFormatter.isYesterday(orderDate)) {
                        orderDateText = resourceProvider.getStringFormatted(R.string.yesterday_time, DateFormatter.formatHourMinute(orderDate, resourceProvider.currentLocale()));
                    } else if (DateFormatter.isSameYear(orderDate, locale)) {
                        // Within the current year the short pattern omits the year. capitalize
                        // runs on the result because the weekday text comes first.
                        orderDateText = StringUtils.capitalize(shortDateFormat.format(orderDate));
                    } else {
                        orderDateText = StringUtils.capitalize(fullDateFormat.format(orderDate));
                    }
                }
                b.setDate(orderDateText);
                return b;
            })
            .map(b -> b.setStatus(cmOrder.getStatus()))
            .flatMap(b -> ((cmOrder.getDropOffAddress() == null || cmOrder.getDropOffAddress().getLatLng() == null) ?
                Maybe.<LatLng>empty() : Maybe.<LatLng>create(emitter -> {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(cmOrder.getDropOffAddress().getLatLng());
                    }
                })).map(dropOffLocation -> {
                    // Reached only when both the drop-off address and its coordinates are
                    // non-null. Otherwise switchIfEmpty passes the builder through unchanged.
                    b.setDeliveryDropOffLocation(dropOffLocation);
                    return b;
                }).switchIfEmpty(Single.just(b)))
            .map(b -> b.setDestinationsLocations(cmOrder.getDestinationLatLngs()))
            .map(b -> b.setPrice(formatPrice(cmOrder, b.getStatus(), b.getDeliveryDropOffLocation())));
    }

    /**
     * Called after status and drop-off have been set on the builder. Scheduled orders get null,
     * and a non-null, non-zero price gives its text.
     */
    private String formatPrice(CmOrder cmOrder, OrderStatus status, LatLng dropOffLocation) {
        if (OrderStatus.isScheduled(status)) {
            return null;
        }
        // For example, price 250 gives "250", while price 0 or null falls through to the status
        // switch below.
        if (cmOrder.getPrice() != null && cmOrder.getPrice() != 0) {
            return String.valueOf(cmOrder.getPrice());
        }
        String priceText = "";
        // Switching on a null status throws NullPointerException.
        switch (status) {
            case LATER_A:
            case LATER_R:
                // Without a drop-off point the price stays empty, otherwise it is unknown
                if (dropOffLocation != null) {
                    priceText = null;
                }
                break;
            default:
                // Here the price is 0 or null, so a zero price shows as "0" and a null price stays
                // "".
                priceText = cmOrder.getPrice() != null ? String.valueOf(cmOrder.getPrice()) : priceText;
                break;
        }
        return priceText;
    }

    /**
     * Reads the current order when subscribed, emitting it or completing empty. Callers use
     * switchIfEmpty to handle the no-order case.
     */
    private Maybe<CmOrder> observeCurrentOrder() {
        return Maybe.create(emitter -> {
            CmOrder result = orderStorage.getCurrentOrder();
            if (result != null) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(result);
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<OrderChanges> observeOrderChanges() {
        return orderStorage.observeOrderChanges();
    }

    /**
     * Edits the drop-off list from observeDropOffPlaces in place, so that list must be mutable.
     * The result is then sent or stored through getRouteForPlaces.
     */
    @Override
    public Single<ChangeOrderResultData> getPlaceRoute(PlaceObject placeObject) {
        return observeDropOffPlaces().map(places -> {
            // A tell-to-driver place empties the drop-off list instead of being added.
            if (placeObject.isTellToDriver()) {
                places.clear();
                return places;
            }
            // The given place replaces the last drop-off point and takes over its destination id
            if (!places.isEmpty()) {
                // For example, [A, B] with a new place C becomes [A, C], with C taking B's
                // destination id.
                placeObject.setDestinationId(places.get(places.size() - 1).getDestinationId());
                places.set(places.size() - 1, placeObject);
            } else {
                places.add(placeObject);
            }
            return places;
        }).flatMap(this::getRouteForPlaces);
    }

    /**
     * Reads the value that setPassengersCount writes. getPriceEntity uses it as a price index.
     */
    @Override
    public Integer getOrderTimeout() {
        return orderStorage.getCityId();
    }

    @Override
    public void setOrderNotified(String orderId, boolean isOrderNotified) {
        orderStorage.setOrderFlag(orderId, isOrderNotified);
    }

    /**
     * Builds the create request from the preparing order, the order options and the last location,
     * all read when subscribed, and sends it. Auto-cancel is turned on and the tariff id is
     * cleared after both success and failure.
     */
    @Override
    public Single<NewOrderData> createOrder(String googlePayPaymentData) {
        return Single.fromCallable(() -> requestBuilder.createOrderRequest(orderStorage.getPreparingOrder(), orderOptionsStore.getOrderOptions(), placeResolver.getLastLocation()))
            .doOnSuccess(orderRequest -> {
                // These fields are set on the request before flatMap sends it, so they are
                // included in the call.
                orderRequest.setGooglePayPaymentData(googlePayPaymentData);
                orderRequest.setAmplitudeSession(sessionTracker.getSessionId());
            })
            .flatMap(orderApi::createOrder)
            .doOnSuccess(data -> {
                resetSyncState();
                // The order id is stored only when the response has no error code and the order is
                // not scheduled. For example, a scheduled order is tracked below but not stored as
                // the current id.
                if (TextUtils.isEmpty(data.getCode())
                    && !OrderStatus.isScheduled(data.getStatus())) {
                    orderStorage.setOrderId(data.getOrderId());
                }
                // Every successful response is tracked by its order id, including one with an
                // error code.
                orderStorage.trackOrder(data.getOrderId());
                orderStorage.setAutoCancel(true);
            }).doOnError(throwable -> {
                resetSyncState();
                orderStorage.setAutoCancel(true);
            });
    }
}
