/*
 * Turns each carpool choice into an order priority on the order service, 1 for chooseAlone and 2
 * for chooseNotAlone, then closes the view if one is attached.
 */
package com.zennomex.presentation.main.controller.confirmcarpool.presenter

import com.zennomex.domain.order.OrderService
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.controller.confirmcarpool.view.CarpoolConfirmView

class CarpoolConfirmPresenterImpl(private val orderInteractor: OrderService) : BasePresenter<CarpoolConfirmView>(), CarpoolConfirmPresenter {

    override fun chooseAlone() {
        orderInteractor.setOrderPriority(1)
        // The safe call skips closing when no view is attached, but the priority has already been
        // stored.
        view?.close()
    }

    override fun chooseNotAlone() {
        orderInteractor.setOrderPriority(2)
        view?.close()
    }

}
