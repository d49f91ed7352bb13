/*
 * Declares one entry point that takes an existing OrdersFragment and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.orders.injection.OrdersFragment

interface OrdersComponent {
    fun injectOrders(view: OrdersFragment)
}
