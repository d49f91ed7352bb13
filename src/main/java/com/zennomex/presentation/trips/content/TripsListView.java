/*
 * Methods the presenter uses to drive the trips list screen: switching between loading, empty and
 * data states, giving the full trip list and then reporting inserts, removals and changes by
 * position, opening order details, and running the schedule sheet with its date and time pickers
 * and apply button.
 */
package com.zennomex.presentation.trips.content;

import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.mvp.BaseView;

import java.util.Date;
import java.util.List;

public interface TripsListView extends BaseView {

    void showDataState(TripsContentState state, boolean animated);

    void showTrips(List<OrderEntity> orders);

    void onTripsRangeInserted(List<OrderEntity> orders, int from, int count);

    void setLoadingMore(boolean loading);

    void onTripInserted(int position);

    void onTripRemoved(int position);

    void onTripChanged(int position);

    void openOrderInfo(OrderEntity order, int position);

    @Override
    void showMessage(String text);

    void showScheduleDialog(Date preselectedDate);

    void hideScheduleDialog();

    void showTimePicker(int hourOfDay, int minute);

    void hideTimePicker();

    void showDatePicker(int year, int month, int dayOfMonth);

    void bindScheduleDate(Date date);

    void setApplyEnabled(boolean enabled);

    /**
     * Tells the list that every page is loaded; the fragment marks its adapter as fully loaded.
     */
    void showAdapterFooter();
}
