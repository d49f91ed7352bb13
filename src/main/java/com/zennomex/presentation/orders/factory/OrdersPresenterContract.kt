/*
 * Declares the orders presenter's operations: OrdersView lifecycle, order clicks from
 * OrdersAdapter, and stopping tracking.
 */
package com.zennomex.presentation.orders.factory

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.orders.injection.OrdersView
import com.zennomex.ui.adapter.OrdersAdapter

interface OrdersPresenterContract : PresenterContract<OrdersView>, OrdersAdapter.OnOrderClickListener {
    fun stopTracking()
}
