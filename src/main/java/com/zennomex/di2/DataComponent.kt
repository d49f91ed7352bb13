/*
 * Declares one entry point that takes an existing OrderPriceDetailDialog and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.di.controller.inject.OrderPriceDetailDialog

interface DataComponent {
    fun injectData(dialog: OrderPriceDetailDialog)
}
