package com.zennomex.presentation.rateapp.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.di.rateapp.RateAppView

/**
 * Presenter для экрана оценки приложения.
 */
interface RateAppPresenter : PresenterContract<RateAppView> {

    /**
     * Вызвать при нажатии на кнопку назад.
     */
    fun onBackClicked()

    /**
     * Вызвать при ответе "да".
     */
    fun onRateYes()

    /**
     * Вызвать при ответе "нет".
     */
    fun onRateNo()

    /**
     * Вызвать первично.
     */
    fun start()
}
