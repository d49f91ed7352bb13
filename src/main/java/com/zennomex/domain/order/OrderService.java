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

import e.a.b_2;
import e.a.c0;
import e.a.n;
import e.a.t;

import java.util.Date;
import java.util.List;

/**
 * Order operations offered to the domain layer. Most lookups key an order by its String id. The
 * boolean flag parameters carry no named meaning here, so check the implementation before passing
 * them.
 */
public interface OrderService {
    t<OrderChanges> observeOrderChanges();

    c0<CmOrder> getOrderById(String orderId);

    void setOrderNotified(String orderId, boolean notified);

    n<String> observeOrderId();

    boolean hasOrder(String orderId);

    c0<ChangeOrderResultData> getPlaceRoute(PlaceObject placeObject);

    String getActiveOrderId();

    void saveOrder(CmOrder cmOrder);

    c0<ChangeOrderResultData> getRouteForPlaces(List<PlaceObject> places);

    void updateOrderState(String orderId, boolean flag);

    boolean shouldUpdateOrder(CmOrder cmOrder, boolean flag);

    c0<List<CmOrder>> getOrderHistory(String id, boolean flag);

    void clearOrders();

    c0<ChangeOrderResultData> getOrderRoute(String orderId, String value);

    c0<Boolean> checkOrderExists(String orderId);

    void removeOrder(String orderId);

    void setOrderActive(String orderId, boolean active);

    c0<OrderEntity> getOrderEntity(String orderId);

    boolean isOrderActive(String orderId);

    void setOrderRating(int rating);

    c0<ResultIntData> getOrderResult(String orderId);

    CmOrder getCurrentOrder();

    c0<DeeplinkHandlingResult> getOrderStatusInfo(String orderId, Boolean flag);

    c0<UpdateOrderData> updateOrderTime(String orderId, Date date);

    c0<AddressFinality> getOrderOptions();

    void setOrderDate(DateData dateData);

    CmOrder getActiveOrder();

    t<List<CmOrder>> observeOrders();

    void setPassengersCount(Integer count);

    b_2 observeRouteFor(PlaceObject placeObject);

    DateData getOrderDate();

    c0<OrderPriceDataDto> getOrderPrice(OrderEntity orderEntity);

    t<List<CmOrder>> observeActiveOrders();

    c0<OrderCancelHolder> getOrderInfo(String orderId);

    c0<PreparingOrder> getPreparingOrder();

    c0<ChangeOrderResultData> payForOrder(PaymentInfo paymentInfo, boolean flag);

    void setOrderPriority(Integer priority);

    n<PrepareCancelOrderData> observeCancelData();

    boolean hasActiveOrder();

    PriceEntity getPriceEntity();

    c0<OrderPriceDetailEntity> getOrderPriceDetail(String orderId);

    c0<OrderPriceDetailFormattedEntity> getOrderPriceDetailFormatted(String orderId);

    /**
     * Takes a TripsPresenter, so callers must supply a presenter instance alongside the flag and
     * id.
     */
    c0<List<OrderEntity>> loadOrderEntities(boolean flag, String id, TripsPresenter tripsPresenter);

    t<List<String>> observeOrderIds();

    List<CmOrder> getOrderList();

    CmOrder getLastOrder();

    t<OrdersSyncState> observeSyncState();

    void syncOrders();

    /**
     * start and end are long values passed to the implementation unchanged, together with a
     * callback for the time check.
     */
    void updateOrderTrack(long start, long end, boolean flag, TimeCheckCallback timeCheckCallback);

    b_2 deleteOrder(String orderId);

    t<WsPaymentFailedData> observePaymentFailed(String orderId);

    c0<Boolean> isOrderCancelable(String orderId);

    c0<ResultIntData> getOrderCancelResult(String orderId);

    t<OrdersDiff> observeOrdersDiff();

    b_2 removeOrderAsync(String orderId);

    int getOrdersCount(boolean flag);

    void refreshOrders();

    c0<Boolean> hasPendingOrder();

    c0<String> getOrderStatusText(String orderId);

    c0<NewOrderData> createOrder(String orderId);

    Integer getOrderTimeout();
}
