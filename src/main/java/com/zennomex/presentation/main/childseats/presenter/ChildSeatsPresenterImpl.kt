/*
 * Keeps a working copy of the chosen child seats. start seeds it from OrderOptionsInteractor, and
 * updateSelectedChildSeats replaces it whole each time the list changes. Confirm writes the copy
 * back to the interactor before closing. Back closes without writing, so unconfirmed changes are
 * dropped; start also reloads the stored selection whenever it runs again.
 */
package com.zennomex.presentation.main.childseats.presenter

import com.zennomex.api.entities.ChildSeat
import com.zennomex.di.payment.OrderOptionsInteractor
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.childseats.view.ChildSeatsView
import com.zennomex.util.ResourceProvider

class ChildSeatsPresenterImpl(
    private val orderOptionsInteractor: OrderOptionsInteractor,
    private val resourceUtils: ResourceProvider
) : BasePresenter<ChildSeatsView>(), ChildSeatsPresenter {

    private val selectedChildSeats = mutableListOf<ChildSeat>()

    override fun updateSelectedChildSeats(childSeats: List<ChildSeat>) {
        selectedChildSeats.clear()
        selectedChildSeats.addAll(childSeats)
    }

    override fun onBackClicked() {
        view?.close()
    }

    override fun onConfirmClicked() {
        orderOptionsInteractor.setChildSeats(selectedChildSeats)
        view?.close()
    }

    override fun start() {
        selectedChildSeats.clear()
        selectedChildSeats.addAll(orderOptionsInteractor.getSelectedChildSeats())

        // The view receives this same list instance, not a copy, along with a mutable copy of the
        // options.
        view?.showChildSeats(orderOptionsInteractor.getChildSeatOptions().toMutableList(), selectedChildSeats, resourceUtils)
    }
}
