/*
 * The set of calls through which the presenter drives the order info screen: filling texts, the
 * route, the driver and the rating, switching sections on or off, opening dialogs and other
 * screens, and setting the result. OrderInfoActivity implements it, and each method changes only
 * the view side. Results of the screens opened here come back through the activity, which passes
 * them on to the presenter.
 */
package com.zennomex.presentation.orderinfo.view;

import android.app.PendingIntent;

import androidx.annotation.NonNull;

import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptUrl;
import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity;
import com.zennomex.entity.CmOrder;
import com.zennomex.mvp.BaseView;

import java.util.List;

public interface OrderInfoView extends BaseView {
    void showRoute(OrderEntity order);
    void setOrderDateText(@NonNull String date);
    void setOrderPriceText(@NonNull String price);
    void setOrderDetailsText(@NonNull String orderDetails);
    void setOrderCanceledVisible(boolean visible);
    void setFiscalReceiptVisible(boolean visible);
    void setRouteAddresses(PlaceObject myAddress, List<PlaceObject> addresses);
    void setCallDriverEnabled(boolean enable);
    void showDriverInfo(String driverName, String driverAvatar);
    /**
     * The implementation only records the result, and the caller receives it once the activity
     * finishes.
     */
    void finishWithResult(OrderEntity order, boolean isOrderStatusChanged, boolean shouldCloseApp);
    void showPriceInfoIcon(boolean showAnimation);
    void close();
    /**
     * OrderInfoActivity treats a rating of 0 as "not rated" and shows the rate button only then,
     * if showRateButton is true.
     */
    void showRating(int rating, boolean showRateButton);
    void openOrderFinished(@NonNull CmOrder order);
    /**
     * The outcome is delivered to the implementing activity's onActivityResult under requestCode.
     */
    void startResolution(PendingIntent pendingIntent, int requestCode);
    void showEmailDialog();
    void setInvoiceEmailProgress(boolean showProgress);
    void setCallButtonLoading(boolean loading);
    @Override
    void showMessage(String message);
    void showRemoveOrderDialog();
    void showOrderPriceDetail(@NonNull OrderPriceDetailEntity orderPriceDetail);
    void openFiscalReceipts(List<FiscalReceiptUrl> fiscalReceipts);
}
