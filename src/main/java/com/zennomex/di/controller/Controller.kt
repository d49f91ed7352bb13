/*
 * Presents an order's price breakdown: start pushes the stored entity's items and a formatted
 * total to the attached view, and onCloseRequested asks that view to close.
 */
package com.zennomex.di.controller

import com.zennomex.di.controller.inject.OrderPriceDetailView
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity
import com.zennomex.mvp.BasePresenter
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

class Controller(
    private val resourceUtils: ResourceProvider
) : BasePresenter<OrderPriceDetailView>(), ServiceImpl {
    override fun start() {
        view?.apply {
            showItems(orderPriceDetail.details)
            showTotalPrice(resourceUtils.getStringFormatted(R.string.rubles_amount, orderPriceDetail.totalPrice))
        }
    }

    /**
     * Set only by setOrderPriceDetail, so calling start before it while a view is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderPriceDetail: OrderPriceDetailEntity

    override fun setOrderPriceDetail(orderPriceDetailEntity: OrderPriceDetailEntity) {
        orderPriceDetail = orderPriceDetailEntity
    }

    override fun onCloseRequested() {
        view?.close()
    }
}
