package com.zennomex.presentation.tariffdetails.view

import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.domain.entity.coupon.ShortCouponEntity
import com.zennomex.entity.DetailedTariff
import com.zennomex.mvp.BaseView

/**
 * Screen contract for tariff details. It can show progress, tariffs, coupons, a price counter, a
 * price-drop subscription offer, a dialog, or an empty state.
 */
interface TariffDetailsView : BaseView {

    /**
     * Показать крутильку загрузки.
     */
    fun showProgress()

    /**
     * Показать список тарифов.
     */
    fun showTariffs(prices: List<DetailedTariff>)

    /**
     * Показать диалог с заголовком и текстом.
     */
    fun showDialog(title: String, text: String)

    /**
     * Показать пустое состояние.
     */
    fun showEmptyState()

    /**
     * Показать счетчик.
     */
    fun showPriceCount(count: Int)

    /**
     * Показать список купонов.
     */
    fun showCoupons(coupons: List<ShortCouponEntity>)

    /**
     * Показать тариф для подписки на снижение цены.
     */
    fun showPriceDrop(tariffToSubscribe: SubscribePriceDropEntity?)
}
