/*
 * Shows the orders screen by giving the base single-fragment activity an OrdersFragment to host.
 */
package com.zennomex.presentation.orders

import com.zennomex.presentation.orders.injection.OrdersFragment
import com.zennomex.ui.BaseSingleFragmentActivity

class OrdersScreenActivity : BaseSingleFragmentActivity<OrdersFragment>() {
    override fun createFragment() = OrdersFragment()
}
