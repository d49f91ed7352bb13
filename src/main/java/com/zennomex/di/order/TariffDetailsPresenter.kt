/*
 * Declares what a tariff-details presenter offers its view: closing the panel, opening links,
 * toggling price drop, selecting and highlighting tariffs, and handling price modifier taps.
 */
package com.zennomex.di.order

import com.zennomex.domain.entity.PriceModificatorType
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.tariffdetails.view.TariffDetailsView

interface TariffDetailsPresenter : PresenterContract<TariffDetailsView> {

    fun closeScreen()
    fun openUrl(url: String)
    fun togglePriceDrop(enabled: Boolean)
    fun updateSelectedTariff(tariffGroupId: Int?)
    fun showPriceInfo()
    fun selectTariff(rating: Int)
    fun onPriceModificatorSelected(type: PriceModificatorType, tariffGroupId: Int)
}
