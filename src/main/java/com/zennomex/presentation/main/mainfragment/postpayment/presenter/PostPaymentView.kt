package com.zennomex.presentation.main.mainfragment.postpayment.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.postpayment.ResultView
import com.zennomex.ui.view.PaymentTypesView.PaymentTypesClickListener

/**
 * Интерфейс экрана выбора типа оплаты поездки.
 */
interface PostPaymentView : PresenterContract<ResultView>, PaymentTypesClickListener {

    /**
     * Закрывает экран.
     */
    fun closeScreen()

    /**
     * Скрывает экран загрузки.
     */
    fun hideProgress()

    /**
     * Показывает ошибку.
     *
     * @param message Текст ошибки
     */
    fun showErrorMessage(message: String)

    /**
     * Открывает экран выбора типов платежей для оплаты поездки.
     */
    fun showPaymentScreen()
}
