/*
 * Declares one entry point that takes an existing OrderInfoActivity and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.orderinfo.view.OrderInfoActivity

interface OrderInfoComponent {
    fun injectOrderInfo(activity: OrderInfoActivity)
}
