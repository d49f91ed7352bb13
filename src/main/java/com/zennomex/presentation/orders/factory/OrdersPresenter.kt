/*
 * Drives the orders list: each order list from OrderService is paired with the tracked order id,
 * filtered, sorted and sent to the view. A separate OrdersDiff stream replaces the stored diff and
 * hides those ids. Both streams share currentTrackingOrderId and ordersDiff, so the hidden ids
 * reflect whichever update arrived last. While any shown order has status OW, a one-minute timer
 * asks the view to refresh that status. Detaching requests an order sync before base cleanup.
 */
package com.zennomex.presentation.orders.factory

import android.os.Bundle
import com.zennomex.domain.entity.OrdersDiff
import com.zennomex.domain.entity.TrackingOrdersData
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.orders.injection.OrdersView
import com.zennomex.util.disposeSafely
import com.zennomex.rx.subscribeSafe
import com.zennomex.util2.OrderUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

// Orders that are not ongoing come first, sorted by ordered time; ongoing ones follow, sorted by order date.
private class OrdersComparator : Comparator<CmOrder> {
    /**
     * Ongoing orders sort after non-ongoing ones, so [ongoing A, finished B] becomes [B, A];
     * compareValues ranks a null orderDate below any date.
     */
    override fun compare(order1: CmOrder, order2: CmOrder) = when {
        OrderStatus.isOrderOngoing(order1.status) && !OrderStatus.isOrderOngoing(order2.status) -> 1
        !OrderStatus.isOrderOngoing(order1.status) && OrderStatus.isOrderOngoing(order2.status) -> -1
        OrderStatus.isOrderOngoing(order1.status) && OrderStatus.isOrderOngoing(order2.status) -> compareValues(order1.orderDate?.time, order2.orderDate?.time)
        else -> compareValues(order1.orderedTime, order2.orderedTime)
    }
}

class OrdersPresenter(
    private val orderInteractor: OrderService,
    private val errorLogger: ErrorLogger
) : BasePresenter<OrdersView>(), OrdersPresenterContract {

    private val ordersComparator = OrdersComparator()
    private var ordersDiff: OrdersDiff = OrdersDiff()
    private var currentTrackingOrderId: String? = null
    private var currentOrderIndex: Int = -1
    private var timerDisposable: Disposable? = null

    /**
     * Diff ids to hide, with the tracked id passed to getDiffOrdersIdsWithout when one is set; the
     * tracked order is removed separately by index.
     */
    private val diffOrderIds: Set<String>
        get() = currentTrackingOrderId
            ?.let {
                ordersDiff.getDiffOrdersIdsWithout(it)
            }
            ?: ordersDiff.diffOrdersIds

    override fun onOrderClick(order: CmOrder) {
        // Scheduled orders open trips without being saved, and other orders are saved. Either way
        // the screen closes.
        if (OrderStatus.isScheduled(order.status)) {
            view?.openTrips()
        } else {
            orderInteractor.saveOrder(order)
        }
        view?.close()
    }

    override fun attach(view: OrdersView, savedInstanceState: Bundle?) {
        super.attach(view, savedInstanceState)

        // Subscribe to orders updates
        orderInteractor.observeOrders()
            .concatMap { ordersList ->
                orderInteractor.observeOrderId()
                    .map { TrackingOrdersData(ordersList, it) }
                    .switchIfEmpty(Single.just(TrackingOrdersData(ordersList, null)))
                    .toObservable()
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribeSafe(this::onTrackingOrdersChanged, Timber::e)

        // Subscribe to orders diff updates
        orderInteractor.observeOrdersDiff()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribeSafe(this::onOrdersDiffChanged, Timber::e)
    }

    override fun detach(view: OrdersView) {
        orderInteractor.syncOrders()
        super.detach(view)
    }

    override fun stopTracking() {
        // Passing null clears the saved order before the screen closes.
        orderInteractor.saveOrder(null)
        view?.close()
    }

    /**
     * Returns the first position whose orderId equals the tracked id, or -1 when none matches.
     */
    private fun indexOfCurrentOrder(orders: List<CmOrder>): Int {
        orders.forEachIndexed { index, order ->
            if (order.orderId == currentTrackingOrderId) return index
        }
        return -1
    }

    private fun onOrdersDiffChanged(ordersDiff: OrdersDiff) {
        Timber.d("Orders diff: $ordersDiff")
        // The qualifier is needed because the parameter shadows the field; it must be stored first
        // because diffOrderIds reads the field.
        this@OrdersPresenter.ordersDiff = ordersDiff
        view?.let {
            it.removeOrders(diffOrderIds)
            it.refreshList()
        }
    }

    private fun onTrackingOrdersChanged(data: TrackingOrdersData) {
        var newTrackingOrders = OrderUtils.filterFinished(data.trackingOrders)
                .toMutableList()
        newTrackingOrders.sortWith(ordersComparator)
        // OW when at least one order has that status, otherwise null; it only decides whether the
        // timer runs.
        val commonOrderStatus = if (newTrackingOrders.any { it.status == OrderStatus.OW }) {
            OrderStatus.OW
        } else null

        if (commonOrderStatus != null) {
            // Restarts on every list update, so the first tick always comes a full minute after
            // the latest update.
            startTrackingTimer()
        } else {
            stopTrackingTimer()
        }

        // Both fields must be set before the view calls below, which read them directly or through
        // diffOrderIds.
        currentTrackingOrderId = data.currentTrackingOrderId
        currentOrderIndex = indexOfCurrentOrder(newTrackingOrders)

        view?.let {
            // The full sorted list is shown first, then diff ids are hidden, then the tracked
            // order's index is removed.
            it.showOrders(newTrackingOrders)
            it.removeOrders(diffOrderIds)
            it.removeOrder(currentOrderIndex)
            it.refreshList()

            // Empty here means empty after filterFinished, regardless of the removals above.
            if (newTrackingOrders.isEmpty()) {
                it.close()
            }
        }
    }

    private fun startTrackingTimer() {
        // Disposing the old timer first keeps at most one timer ticking.
        stopTrackingTimer()
        // interval emits its first tick after one minute, then once a minute.
        timerDisposable = Observable.interval(1L, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribe({
                view?.updateOrderStatus(OrderStatus.OW)
            }, { e ->
                Timber.e(e)
                // Timer errors are both logged and sent to errorLogger.
                errorLogger.recordThrowable(e)
            })
    }

    private fun stopTrackingTimer() {
        disposeSafely(timerDisposable)
    }
}
