/*
 * Presenter contract for the price-detail dialog: setOrderPriceDetail supplies the data, start
 * renders it and onCloseRequested closes the view.
 */
package com.zennomex.di.controller

import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity
import com.zennomex.di.controller.inject.OrderPriceDetailView
import com.zennomex.mvp.PresenterContract

interface ServiceImpl : PresenterContract<OrderPriceDetailView> {

    fun setOrderPriceDetail(orderPriceDetail: OrderPriceDetailEntity)

    fun onCloseRequested()

    fun start()
}
