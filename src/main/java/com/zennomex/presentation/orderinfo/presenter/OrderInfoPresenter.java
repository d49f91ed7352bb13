/*
 * Declares what a presenter bound to OrderInfoView must offer: supplying an order and rendering
 * it, plus user actions on it such as calling the driver, removal, repeating the trip, invoices,
 * receipts and rating.
 */
package com.zennomex.presentation.orderinfo.presenter;

import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.mvp.PresenterContract;
import com.zennomex.presentation.orderinfo.view.OrderInfoView;

public interface OrderInfoPresenter extends PresenterContract<OrderInfoView> {
    void callDriver();

    void onRemoveClick();

    void onEmailHintAllowed(boolean allowed);

    void onOrderDetailsClick();

    void onFiscalReceiptClick();

    void removeOrder();

    void repeatTrip();

    void returnOrderResult();

    void sendInvoice();

    void sendInvoiceEmail(String email);

    void setOrder(OrderEntity order);

    void setRating(int rating);

    void showOrderHistory();

    void showOrderPriceDetail();

    void updateView();
}
