package com.zennomex.orders.internal

import com.zennomex.domain.entity.OrdersDiff
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.rx.BehaviorRelay
import io.reactivex.Observable

/**
 * Tracks status changes of active orders with an assigned driver that are not yet ongoing
 * and emits the ids of orders whose status changed.
 */
internal class ActiveOrdersTracker {
    private val diffSubject: BehaviorRelay<OrdersDiff> = BehaviorRelay.create()
    // Ids of orders whose status changed since the last clear
    private val pendingOrderIds = HashSet<String>()
    // Statuses of the filtered orders from the previous update
    private val lastStatuses = HashMap<String, OrderStatus>()
    /**
     * The first update only seeds lastStatuses. With nothing to compare against, it never emits.
     */
    private var initialized = false

    /**
     * Keeps lastStatuses, so changes are still detected after a clear.
     */
    fun clear() {
        pendingOrderIds.clear()
        diffSubject.accept(EMPTY_DIFF)
    }

    fun observe(): Observable<OrdersDiff> {
        return diffSubject.observe()
    }

    fun update(newActiveOrders: List<CmOrder>) {
        val newStatuses = HashMap<String, OrderStatus>()
        val newPendingIds = LinkedHashSet<String>()
        // Orders that are new or re-enter the filter have no previous status, so they are not
        // reported. Orders that leave the filter are forgotten.
        newActiveOrders.filter { OrderStatus.isDriverAssignedNow(it.status) && !OrderStatus.isOrderOngoing(it.status) }
            .forEach { order ->
                with(order) {
                    newStatuses[orderId] = status
                    if (lastStatuses[orderId] != null &&
                        lastStatuses[orderId] != status
                    ) {
                        newPendingIds.add(orderId)
                    }
                }
            }
        // Pending ids accumulate until clear(). Each emission carries all of them, not only this
        // round's.
        pendingOrderIds.addAll(newPendingIds)
        lastStatuses.clear()
        lastStatuses.putAll(newStatuses)
        if (initialized && pendingOrderIds.isNotEmpty()) {
            diffSubject.accept(OrdersDiff(pendingOrderIds.toSet()))
        }
        initialized = true
    }

    companion object {
        private val EMPTY_DIFF = OrdersDiff()
    }

}
