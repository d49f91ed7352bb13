/*
 * Declares the contract of the order store. Current-order fields such as places, date, comment,
 * payment info and status are read and written through plain getters and setters, server actions
 * return Completable or Single, and live state comes out as Observable streams. The interface has
 * no default methods, so threading, caching and what the streams emit depend on the
 * implementation.
 */
package com.zennomex.orders.internal;

import com.zennomex.api.entities.DateData;
import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.api.entities.wsorder.WsPaymentFailedData;
import com.zennomex.api.request.GetPriceRequest;
import com.zennomex.domain.entity.OrderChanges;
import com.zennomex.domain.entity.OrderPriceDataEntity;
import com.zennomex.domain.entity.OrdersDiff;
import com.zennomex.domain.entity.OrdersSyncState;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.PreparingOrder;
import com.zennomex.domain.entity.PriceEntity;
import com.zennomex.entity.CmOrder;
import com.zennomex.navigation.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

public interface OrderRepository {
    /**
     * A Completable signals only success or failure and carries no value. cancelOrderCompletable,
     * below, takes no id at all.
     */
    Completable cancelOrder(String orderId);

    Completable cancelOrderCompletable();

    Single<Boolean> checkOrderRated(String orderId);

    void clearOrder();

    void clearOrders();

    Completable deleteOrder(String orderId);

    Single<OrderPriceDataEntity> fetchPrice(GetPriceRequest getPriceRequest);

    CmOrder getCurrentOrder();

    String getCurrentOrderState();

    Integer getCityId();

    CmOrder getLastOrder();

    PlaceObject getLastPlace();

    /**
     * A Single emits exactly one order or an error. getCurrentOrder and getLastOrder, by contrast,
     * return their order directly.
     */
    Single<CmOrder> getOrderById(String orderId);

    String getOrderComment();

    DateData getOrderDate();

    /**
     * The boolean chooses between counting only active orders and counting all of them. What
     * counts as active is left to the implementation.
     */
    int getOrderCount(boolean onlyActive);

    String getOrderNote();

    List<CmOrder> getOrders();

    void setOrderPriceData(OrderPriceDataEntity priceData);

    void setPlaces(List<PlaceObject> places);

    String getOrderStatus();

    PaymentInfo getPaymentInfo();

    PriceEntity getPriceByIndex(int index);

    PreparingOrder getPreparingOrder();

    List<PlaceObject> getPlaces();

    boolean hasOrder(String orderId);

    boolean isOrderFinished();

    /**
     * Each observe method returns an Observable, which may emit many values over time, unlike the
     * methods that return a Single.
     */
    Observable<OrdersDiff> observeOrdersDiff();

    Observable<List<CmOrder>> observeActiveOrders();

    Observable<OrderChanges> observeOrderChanges();

    Observable<List<String>> observeOrderIds();

    Observable<Optional<CmOrder>> observeOrderResult();

    Observable<List<CmOrder>> observeOrders();

    void setOrderFlag(String orderId, boolean isRated);

    void setAutoCancel(boolean autoCancel);

    void setCityId(Integer cityId);

    void setOrderAddress(String startAddress, String endAddress);

    void setOrderDate(DateData orderDate);

    void setTariffId(Integer tariffId);

    void setOrderId(String id);

    void trackOrder(String orderId);

    void setOrderStatus(String status);

    void setDriverName(String driverId);

    void setPaymentInfo(PaymentInfo paymentInfo);

    void setPlace(PlaceObject place);

    void setOrderTypeId(int typeId);

    Observable<WsPaymentFailedData> observePaymentFailure(String orderId);

    /**
     * Takes two separate flags after the order id, so the caller passes each choice explicitly.
     */
    void updateOrderFlags(String orderId, boolean needUpdateNetwork, boolean needClearOrderId);

    Single<List<CmOrder>> getOrdersByIds(List<String> orderIds);

    void saveOrder(CmOrder order);

    boolean containsOrder(CmOrder order);

    Observable<OrdersSyncState> observeSyncState();
}
