/*
 * Presenter contract for the child seat picker: selection updates from the list, back and confirm
 * actions, and a start call.
 */
package com.zennomex.presentation.main.childseats.presenter

import com.zennomex.api.entities.ChildSeat
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.childseats.view.ChildSeatsView

interface ChildSeatsPresenter : PresenterContract<ChildSeatsView> {
    fun updateSelectedChildSeats(childSeats: List<ChildSeat>)
    fun onBackClicked()
    fun onConfirmClicked()
    fun start()
}
