/*
 * Declares the actions a view can ask of its presenter for order options: toggling tariff options,
 * opening child seat, tariff and comment dialogs, applying or cancelling, and starting.
 */
package com.zennomex.presentation.main.mainfragment.orderoptions.presenter

import com.zennomex.domain.entity.TariffOption
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.controller.orderoptions.view.OrderOptionsView

interface OrderOptionsPresenter : PresenterContract<OrderOptionsView> {
    fun toggleTariffOption(tariffOption: TariffOption)

    fun openChildSeats()

    fun openTariffOptions()

    fun onCancelClick()

    fun onApplyClick()

    fun openOrderComment()

    fun start()

}
