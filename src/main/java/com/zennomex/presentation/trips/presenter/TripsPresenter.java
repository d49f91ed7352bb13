/*
 * Defines the operations a trips list view can ask of its presenter. These cover paging the order
 * list, picking an order and editing its scheduled date and time, cancelling, rating, loading
 * prices and routes, and opening details. Most methods take an adapter row position into the
 * presenter's order list.
 */
package com.zennomex.presentation.trips.presenter;

import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.mvp.PresenterContract;
import com.zennomex.presentation.trips.content.TripsListView;

public interface TripsPresenter extends PresenterContract<TripsListView> {
    void syncTimeToView();

    void loadHistory();

    void trackOrder(int adapterPosition);

    void clearSelectedOrder();

    void showOrders();

    void cancelOrder(int position);

    void setTime(int hourOfDay, int minute);

    void setDate(int year, int month, int dayOfMonth);

    void selectOrder(int index);

    void updateRating(OrderEntity orderEntity, int position);

    void setFilter(int type);

    void syncDateToView();

    void showOrderDetails(int position);

    void onRefresh();

    void start();

    void setLastPageLoaded(boolean lastPageLoaded);
}
