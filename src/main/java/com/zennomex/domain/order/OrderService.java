/*
 * Declares the order operations the domain layer offers: looking up, saving and removing orders,
 * routing places, pricing, cancellation, deeplink handling and order sync. Continuing state comes
 * back as an RxJava Observable, one-shot requests as a Single, results that may be absent as a
 * Maybe, and actions without a value as a Completable. Methods with plain return types answer
 * synchronously. Several methods take boolean flags whose meaning is set by the implementation,
 * not by this interface.
 */
package com.zennomex.domain.order;

import com.zennomex.api.entities.DateData;
import com.zennomex.api.entities.NewOrderData;
import com.zennomex.api.entities.OrderPriceDataDto;
import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.api.entities.ResultIntData;
import com.zennomex.api.entities.UpdateOrderData;
import com.zennomex.api.entities.wsorder.WsPaymentFailedData;
import com.zennomex.domain.entity.OrderChanges;
import com.zennomex.domain.entity.OrderEntity;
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
import com.zennomex.presentation.entity.ChangeOrderResultData;
import com.zennomex.presentation.entity.OrderCancelHolder;
import com.zennomex.presentation.main.commands.DeeplinkHandlingResult;
import com.zennomex.presentation.trips.presenter.TripsPresenter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public interface OrderService {
    /**
     * Each emission carries an OrderChanges, so subscribers can test which OrderPart values
     * changed with contains, containsAllOf or containsOneOf.
     */
    Observable<OrderChanges> observeOrderChanges();

    Single<CmOrder> getOrderById(String orderId);

    void setOrderNotified(String orderId, boolean notified);

    /**
     * A Maybe can complete without a value, so subscribers need an onComplete path for the case
     * where there is no id.
     */
    Maybe<String> observeOrderId();

    boolean hasOrder(String orderId);

    Single<ChangeOrderResultData> getPlaceRoute(PlaceObject placeObject);

    String getActiveOrderId();

    void saveOrder(CmOrder cmOrder);

    Single<ChangeOrderResultData> getRouteForPlaces(List<PlaceObject> places);

    void updateOrderState(String orderId, boolean flag);

    boolean shouldUpdateOrder(CmOrder cmOrder, boolean flag);

    Single<List<CmOrder>> getOrderHistory(String id, boolean flag);

    void clearOrders();

    Single<ChangeOrderResultData> getOrderRoute(String orderId, String value);

    Single<Boolean> checkOrderExists(String orderId);

    void removeOrder(String orderId);

    void removeOrderFromTracking(String orderId, boolean clearCurrentOrder);

    Single<OrderEntity> getOrderEntity(String orderId);

    boolean isOrderActive(String orderId);

    void setOrderRating(int rating);

    Single<ResultIntData> getOrderResult(String orderId);

    CmOrder getCurrentOrder();

    Single<DeeplinkHandlingResult> handleDeeplink(String orderId, Boolean flag);

    Single<UpdateOrderData> updateOrderTime(String orderId, Date date);

    Single<AddressFinality> getOrderOptions();

    void setOrderDate(DateData dateData);

    CmOrder getActiveOrder();

    Observable<List<CmOrder>> observeOrders();

    void setPassengersCount(Integer count);

    /**
     * A Completable signals only completion or error; it delivers no route itself.
     */
    Completable observeRouteFor(PlaceObject placeObject);

    DateData getOrderDate();

    Single<OrderPriceDataDto> getOrderPrice(OrderEntity orderEntity);

    Observable<List<CmOrder>> observeActiveOrders();

    Single<OrderCancelHolder> getOrderInfo(String orderId);

    Single<PreparingOrder> getPreparingOrder();

    Single<ChangeOrderResultData> payForOrder(PaymentInfo paymentInfo, boolean flag);

    void setOrderPriority(Integer priority);

    /**
     * Completes empty when there is no PrepareCancelOrderData to deliver.
     */
    Maybe<PrepareCancelOrderData> observeCancelData();

    boolean hasActiveOrder();

    boolean hasPickUpAddress();

    PriceEntity getPriceEntity();

    Single<OrderPriceDetailEntity> getOrderPriceDetail(String orderId);

    Single<OrderPriceDetailFormattedEntity> getOrderPriceDetailFormatted(String orderId);

    /**
     * One of several methods that use presentation-layer types. Changing TripsPresenter,
     * DeeplinkHandlingResult, ChangeOrderResultData or OrderCancelHolder affects this interface
     * too.
     */
    Single<List<OrderEntity>> loadOrderEntities(boolean flag, String id, TripsPresenter tripsPresenter);

    Observable<List<String>> observeOrderIds();

    List<CmOrder> getOrderList();

    CmOrder getLastOrder();

    Observable<OrdersSyncState> observeSyncState();

    void syncOrders();

    /**
     * Returns void, so any outcome reaches the caller through the TimeCheckCallback instead of a
     * reactive type.
     */
    void updateOrderTrack(long start, long end, boolean flag, TimeCheckCallback timeCheckCallback);

    Completable prolongOrder(String orderId);

    Observable<WsPaymentFailedData> observePaymentFailed(String orderId);

    Single<Boolean> isOrderCancelable(String orderId);

    Single<ResultIntData> getOrderCancelResult(String orderId);

    Observable<OrdersDiff> observeOrdersDiff();

    Completable removeOrderAsync(String orderId);

    int getOrdersCount(boolean flag);

    void refreshOrders();

    Single<Boolean> hasPendingOrder();

    Single<String> getOrderStatusText(String orderId);

    Single<NewOrderData> createOrder(String orderId);

    /**
     * Boxed Integer, so unboxing it into an int throws a NullPointerException if an implementation
     * returns null.
     */
    Integer getOrderTimeout();
}
