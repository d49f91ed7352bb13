/*
 * Operations the orders screen exposes to its presenter: showing and refreshing the list, status
 * updates, removals, closing, and opening trips.
 */
package com.zennomex.presentation.orders.injection

import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.mvp.BaseView

interface OrdersView : BaseView {

    fun updateOrderStatus(orderStatus: OrderStatus)
    fun showOrders(ordersList: List<CmOrder>)
    fun refreshList()
    fun close()
    fun removeOrder(position: Int)
    fun openTrips()
    fun removeOrders(ordersIdsDiff: Set<String>)
}
