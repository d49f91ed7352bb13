/*
 * Contract for a view that shows orders, messages and car map layers, and can close.
 */
package com.zennomex.presentation.main.map.presenter.carmovement

import com.zennomex.entity.CmOrder
import com.zennomex.presentation.main.map.view.carsmover.CarMarkersLayer
import com.zennomex.presentation.main.map.view.factories.CarsOverlay

interface OrderView : OrderCloseable {

    fun hideLoading()

    fun showMessage(message: String)

    fun showOrders(order: List<CmOrder>)

    fun showOrderDetails(carsOverlay: CarsOverlay, carMarkersLayer: CarMarkersLayer)

    /**
     * Read-only here; each implementer decides how the count is derived.
     */
    val orderCount: Int
}
