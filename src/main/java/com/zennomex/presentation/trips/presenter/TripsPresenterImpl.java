/*
 * Drives a paged list of orders and lets the user reschedule, cancel, rate and price them. start
 * loads the first page and onRefresh loads later ones, using the last non-null order id as the
 * cursor and a null row as a placeholder while a page loads. Rescheduling is a sequence:
 * selectOrder fixes selectedIndex and selectedDate, setDate and setTime edit that date through the
 * shared calendar, and loadHistory runs a time check, then saveOrderChanges, then reloadOrder.
 * Each Rx result is handled on the main thread and each subscription is registered with
 * addDisposable. View calls are guarded because the view may be detached.
 */
package com.zennomex.presentation.trips.presenter;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.zennomex.api.entities.Price;
import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.domain.order.OrderService;
import com.zennomex.domain.order.TimeCheckCallback;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderStatus;
import com.zennomex.logger.AppLogger;
import com.zennomex.map.geo.GeoUtils;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.presentation.trips.content.TripsContentState;
import com.zennomex.presentation.trips.content.TripsListView;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util2.StringUtils;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pro.taxi777.Taxi777.R;

public class TripsPresenterImpl extends BasePresenter<TripsListView> implements TripsPresenter {

    private final OrderService orderInteractor;
    private final ResourceProvider resources;
    private final AppLogger analytics;
    /**
     * Ids of orders whose price request is still running, so trackOrder does not start a second
     * one.
     */
    private final Set<String> pendingOrderIds = new HashSet<>();

    /**
     * Date being edited in the schedule dialog; only meaningful while selectedIndex is not -1.
     */
    private Date selectedDate;
    /**
     * Row of the order being rescheduled, or -1 when none is selected; the sync methods and
     * loadHistory do nothing at -1.
     */
    private int selectedIndex = -1;
    /**
     * Shared scratch calendar used by setTime, setDate and both sync methods. setTime leaves its
     * candidate value here until the time check answers, so another call in between changes what
     * gets committed.
     */
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Saved and restored by the state saver, so a recreated presenter keeps its rows and start
     * does not reload. While a page loads, the last element is a null placeholder.
     */
    @State
    ArrayList<OrderEntity> ordersList = new ArrayList<>();
    /**
     * Only the value 1 makes loadOrderEntities receive true; every other value sends false.
     */
    private int filterType;
    /**
     * Set while start or onRefresh has a request running; both check it so loads never overlap.
     */
    private boolean loading;
    /**
     * Once true, onRefresh stops asking for more pages.
     */
    private boolean lastPageLoaded;

    public TripsPresenterImpl(OrderService orderInteractor, ResourceProvider resources, AppLogger analytics) {
        this.orderInteractor = orderInteractor;
        this.resources = resources;
        this.analytics = analytics;
    }

    /**
     * Returns the id of the last non-null row to use as the paging cursor, skipping the null
     * placeholder. For [A, B, null] it returns B's id. It returns null for an empty or all-null
     * list, which is the same cursor start uses for the first page.
     */
    private String lastOrderId() {
        String lastOrderId = null;

        if (ordersList.isEmpty()) {
            return lastOrderId;
        }
        for (int i = ordersList.size() - 1; i >= 0; i--) {
            if (ordersList.get(i) != null) {
                lastOrderId = ordersList.get(i).orderId;
                break;
            }
        }
        return lastOrderId;
    }

    @Override
    public void syncTimeToView() {
        if (selectedIndex != -1) {
            calendar.setTime(selectedDate);
            if (view != null) {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                view.showTimePicker(hour, minute);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadHistory() {
        // Nothing is selected, so there is no order or date to submit.
        if (selectedIndex == -1) {
            return;
        }

        // Apply stays disabled until saveOrderChanges re-enables it on success, failure or error,
        // or until the time check reports an error.
        if (view != null) {
            view.setApplyEnabled(false);
        }
        // Logs an analytics event with the fixed label "history" before the check.
        analytics.logAddressTyped("history");
        // The range sent for checking runs from the chosen date to now; the true flag differs from
        // setTime's false.
        long from = selectedDate.getTime();
        long to = System.currentTimeMillis();
        orderInteractor.updateOrderTrack(from, to, true, new TimeCheckCallback() {
            @Override
            public void onConfirmed() {
                // Reads the row at selectedIndex when the check confirms, not when the request
                // started.
                final CmOrder order = ordersList.get(selectedIndex).order;
                saveOrderChanges(order.getOrderId(), selectedDate);
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.showMessage(message);
                    view.setApplyEnabled(true);
                }
            }
        });
    }

    @Override
    public void trackOrder(int adapterPosition) {
        final OrderEntity orderEntity = ordersList.get(adapterPosition);
        if (OrderStatus.isScheduled(orderEntity.status) &&
                StringUtils.isBlank(orderEntity.getPrice()) && !pendingOrderIds.contains(orderEntity.orderId)) {
            loadTrack(adapterPosition, orderEntity);
        }
    }

    /**
     * Marks the order as pending, fetches its prices off the main thread, and maps them to a pair
     * of simplified decoded route points and the first price. On success it stores both in the
     * entity and redraws the row at index. doFinally clears the pending mark after success, error
     * or disposal.
     */
    private void loadTrack(int index, OrderEntity orderEntity) {
        // Guards against requesting the same order's price twice while a request is running
        pendingOrderIds.add(orderEntity.orderId);
        orderInteractor.getOrderPrice(orderEntity)
                .map(orderPrices -> {

                    // Only the first price is used; an empty price list makes get(0) throw inside
                    // map, which lands in the error handler.
                    final Price price = orderPrices.getPrices().get(0);
                    if (orderPrices.getRoute() != null) {
                        return Pair.create(GeoUtils.simplify(GeoUtils.decodePolyline(orderPrices.getRoute().getPoints())), price);
                    } else {
                        // Without a route the track becomes null but the price is still shown.
                        return Pair.create(null, price);
                    }
                })
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    pendingOrderIds.remove(orderEntity.orderId);
                })
                .subscribe((pairTrackPrice) -> {
                    // Raw cast: the first element is the simplified point list, or null.
                    orderEntity.setTrack((List) pairTrackPrice.first);
                    orderEntity.setPrice(pairTrackPrice.second.getShortLabel());
                    if (view != null) {
                        // Redraws the row at the position captured when the request started.
                        view.onTripChanged(index);
                    }
                }, (throwable -> {
                    timber.log.Timber.e(throwable);
                    // On failure the entity's track and price are reset but the row is not
                    // redrawn.
                    orderEntity.setTrack(null);
                    orderEntity.setPrice("");
                }));
    }

    @Override
    public void clearSelectedOrder() {
        // Afterwards syncTimeToView, syncDateToView and loadHistory do nothing until selectOrder
        // runs again.
        selectedIndex = -1;
    }

    @Override
    public void showOrders() {
        if( view != null ) {
            view.showTrips(ordersList);
        }
    }

    @Override
    public void cancelOrder(int position) {
        // Logs the order's status name before asking the service to cancel it.
        analytics.logTokenRefreshed(ordersList.get(position).status.name());
        orderInteractor.getOrderInfo(ordersList.get(position).orderId)
            .doOnSubscribe(disposable -> addDisposable(disposable))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(data -> {
                // The cancel result arrives as text; only a parsed value of 1 counts as cancelled.
                // The null check keeps an unparsable result from being unboxed.
                final Integer status = DialogUtils.parseInteger(data.getOrderCancelData().getResult());
                if (status != null && 1 == status) {
                    // Removes the row at the position given when the request started.
                    ordersList.remove(position);
                    if (view != null) {
                        view.onTripRemoved(position);
                        view.showMessage(resources.getString(R.string.order_canceled));
                        // After the last row goes, the empty state is shown and the service's
                        // stored orders are cleared; both happen only while a view is attached.
                        if (ordersList.isEmpty()) {
                            view.showDataState(TripsContentState.EMPTY_DATA, true);
                            orderInteractor.clearOrders();
                        }
                    }
                } else {
                    if (view != null) {
                        view.showMessage(resources.getString(R.string.fail_operation));
                    }
                }
            }, (throwable -> {
                timber.log.Timber.e(throwable);
                if (view != null) {
                    view.showMessage(resources.getString(R.string.fail_operation));
                }
            }));
    }

    /**
     * Keeps the loading flag and the view's load-more indicator in step.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        if (view != null) {
            view.setLoadingMore(loading);
        }
    }

    @Override
    public void setTime(int hourOfDay, int minute) {
        calendar.setTime(selectedDate);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        long from = calendar.getTimeInMillis();
        long to = System.currentTimeMillis();
        orderInteractor.updateOrderTrack(from, to, false, new TimeCheckCallback() {
            @Override
            public void onConfirmed() {
                // Commits whatever the calendar holds when the check confirms, then closes the
                // time picker.
                selectedDate = calendar.getTime();
                if (view != null) {
                    view.bindScheduleDate(selectedDate);
                    view.hideTimePicker();
                }
            }

            @Override
            public void onError(String message) {
                // A rejected time puts the calendar back to the last committed date.
                calendar.setTime(selectedDate);
                if (view != null) {
                    view.showMessage(message);
                }
            }
        });
    }

    @Override
    public void setDate(int year, int month, int dayOfMonth) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTime(selectedDate);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        selectedDate = calendar.getTime();

        if (view != null) {
            view.bindScheduleDate(selectedDate);
        }
    }

    /**
     * Fetches a fresh copy of one order and puts it in the row at index; failures are only logged.
     */
    private void reloadOrder(String orderId, int index) {
        orderInteractor.getOrderEntity(orderId)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((orderEntity -> {
                    ordersList.set(index, orderEntity);
                    if (view != null) {
                        view.onTripChanged(index);
                    }
                }), timber.log.Timber::e);
    }

    /**
     * Saves the new time for one order and re-enables Apply on every outcome. Success reloads that
     * order's row from the service.
     */
    private void saveOrderChanges(String orderId, Date dateTime) {
        // Captures the row now so a selection change during the request does not move the reload.
        final int index = selectedIndex;
        orderInteractor.updateOrderTime(orderId, dateTime)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((data -> {
                    // Success means the response has neither an error code nor errors.
                    if (data.getCode() == null && data.getErrors() == null) {
                        if (view != null) {
                            view.showMessage(resources.getString(R.string.changes_saved));
                            view.hideScheduleDialog();
                            view.setApplyEnabled(true);
                        }
                        // Uses the index that was selected when the save started.
                        reloadOrder(orderId, index);
                    } else {
                        if (view != null) {
                            view.showMessage(resources.getString(R.string.fail_operation));
                            view.setApplyEnabled(true);
                        }
                    }
                }), (throwable -> {
                    timber.log.Timber.e(throwable);
                    if (view != null) {
                        view.showMessage(resources.getString(R.string.fail_operation));
                        view.setApplyEnabled(true);
                    }
                }));
    }

    @Override
    public void selectOrder(int index) {
        // Copies the order's date so edits to selectedDate never change the entity's own Date
        // object.
        selectedDate = new Date(ordersList.get(index).dateTime.getTime());
        selectedIndex = index;
        if (view != null) {
            view.showScheduleDialog(selectedDate);
        }
    }

    @Override
    public void updateRating(OrderEntity orderEntity, int position) {
        if (orderEntity != null) {
            if (position >= 0 && position < ordersList.size()) {
                final OrderEntity orderEntityInList;
                orderEntityInList = ordersList.get(position);
                if (orderEntityInList.orderId.equals(orderEntity.orderId)) {
                    orderEntityInList.setRating(orderEntity.getRating());
                } else {
                    for (OrderEntity order : ordersList) {
                        if (order != null && order.orderId.equals(orderEntity.orderId)) {
                            order.setRating(orderEntity.getRating());
                            return;
                        }
                    }
                }
            }
        } else {
            ordersList.remove(position);
            if (view != null) {
                view.onTripRemoved(position);
            }
        }
    }

    @Override
    public void setFilter(int type) {
        filterType = type;
    }

    @Override
    public void syncDateToView() {
        if (selectedIndex != -1) {
            calendar.setTime(selectedDate);
            if (view != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                view.showDatePicker(year, month, day);
            }
        }
    }

    @Override
    public void showOrderDetails(int position) {
        if (view != null) {
            view.openOrderInfo(ordersList.get(position), position);
        }
    }

    @Override
    public void onRefresh() {
        if (!loading && !ordersList.isEmpty() && !lastPageLoaded) {
            // A null entry at the end of the list stands for the loading row until the page arrives
            ordersList.add(null);
            if (view != null) {
                view.onTripInserted(ordersList.size() - 1);
            }
            setLoading(true);
            final String lastOrderId = lastOrderId();
            orderInteractor.loadOrderEntities(filterType == 1, lastOrderId, this)
                    .doOnSubscribe(disposable -> addDisposable(disposable))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((orderEntityList) -> {
                        if (!orderEntityList.isEmpty()) {
                            // The first new order replaces the placeholder and the rest are
                            // appended. For [A, B, null] and a page [C, D, E], the list becomes
                            // [A, B, C, D, E], row 2 is redrawn, and 2 rows are inserted at index
                            // 3.
                            ordersList.set(ordersList.size() - 1, orderEntityList.get(0));
                            if (view != null) {
                                view.onTripChanged(ordersList.size() - 1);
                            }
                            orderEntityList.remove(0);
                            ordersList.addAll(orderEntityList);
                            if( view != null ) {
                                view.onTripsRangeInserted(orderEntityList, ordersList.size() - orderEntityList.size(), orderEntityList.size());
                                view.showDataState(TripsContentState.DATA_VISIBLE, false);
                                // A page of exactly one order leaves nothing to insert, and the
                                // footer is shown.
                                if (orderEntityList.isEmpty()) {
                                    view.showAdapterFooter();
                                }
                            }
                        } else {
                            // An empty page drops the placeholder; after removal, size() is the
                            // index it had.
                            ordersList.remove(ordersList.size() - 1);
                            if( view != null ) {
                                view.onTripRemoved(ordersList.size());
                            }
                        }
                        setLoading(false);
                    }, (throwable -> {
                            timber.log.Timber.e(throwable);
                            // On error the last row, normally the placeholder, is dropped.
                            if (!ordersList.isEmpty()) {
                                ordersList.remove(ordersList.size() - 1);
                                if( view != null ) {
                                    view.onTripRemoved(ordersList.size());
                                }
                            }
                            if (ordersList.isEmpty() && view != null) {
                                view.showDataState(TripsContentState.EMPTY_DATA, false);
                            }
                            setLoading(false);
                        }));
        }
    }

    @Override
    public void start() {
        // Loads the first page only when idle and the list is empty, so a list restored from saved
        // state is reused.
        if (!loading && ordersList.isEmpty()) {
            if( view != null ) {
                view.showDataState(TripsContentState.LOADING, false);
            }
            setLoading(true);
            // A null cursor asks for the first page.
            orderInteractor.loadOrderEntities(filterType == 1, null, this)
                    .doOnSubscribe(disposable -> addDisposable(disposable))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((orderEntityList) -> {
                        // An empty first page shows the empty state together with the footer.
                        if (orderEntityList.isEmpty()) {
                            if (view != null) {
                                view.showDataState(TripsContentState.EMPTY_DATA, true);
                                view.showAdapterFooter();
                            }
                        } else {
                            ordersList.addAll(orderEntityList);
                            if( view != null ) {
                                view.onTripsRangeInserted(
                                        orderEntityList, ordersList.size() - orderEntityList.size(),
                                        orderEntityList.size()
                                );
                                view.showDataState(TripsContentState.DATA_VISIBLE, true);
                            }
                        }
                        setLoading(false);
                    }, (throwable -> {
                            timber.log.Timber.e(throwable);
                            if (ordersList.isEmpty() && view != null) {
                                view.showDataState(TripsContentState.EMPTY_DATA, true);
                            }
                            setLoading(false);
                        }));
        }
    }

    /**
     * The last page also shows the adapter footer. A page that is not the last leaves the view
     * unchanged.
     */
    @Override
    public void setLastPageLoaded(boolean lastPageLoaded) {
        // Passing true also stops onRefresh from requesting further pages; start is not affected.
        this.lastPageLoaded = lastPageLoaded;
        if (lastPageLoaded && view != null) {
            view.showAdapterFooter();
        }
    }
}
