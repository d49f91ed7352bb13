/*
 * View contract for the price-detail dialog: render item rows, render a formatted total string,
 * and close itself.
 */
package com.zennomex.di.controller.inject

import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailItemEntity
import com.zennomex.mvp.BaseView

interface OrderPriceDetailView : BaseView {

    fun showItems(orderPriceDetailItems: List<OrderPriceDetailItemEntity>)

    fun showTotalPrice(price: String)

    fun close()
}
