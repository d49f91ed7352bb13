package com.zennomex.presentation.trackingorderdetails.view

import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedEntity
import com.zennomex.mvp.BaseView

/**
 * View contract for the tracking order details screen with pricing. Unlike
 * TrackingOrderDetailsView, prices arrive as a structured OrderPriceDetailFormattedEntity through
 * showPriceDetails. showAlert accepts a null title or message. The contract also covers banner,
 * summary, retry, tip and support controls. As elsewhere, set...Visible calls take a show or hide
 * flag and show... calls receive display-ready text.
 */
interface TrackingOrderDetailsPricingView : BaseView {


    /**
     * Показать прогрессбар
     */
    fun hideDetails()

    /**
     * Скрыть прогрессбар
     */
    fun hideProgress()

    /**
     * Установить видимость прогрессбара
     */
    fun setProgressBarVisibility(visible: Boolean)


    /**
     * Показать алерт с сообщением
     */
    fun showAlert(title: String?, message: String?)

    /**
     * Показать нативный диалог с сообщением
     */
    fun showDialog(title: String?, text: String)


    /**
     * Показать номер заказа
     */
    fun showOrderNumber(number: String)

    /**
     * Показать статус заказа
     */
    fun showStatus(status: String)


    /**
     * Показать ETA до подачи машины
     */
    fun showEta(eta: String)

    /**
     * Показать время подачи
     */
    fun showArrival(time: String)

    /**
     * Показать время заказа
     */
    fun showOrderTime(time: String)

    /**
     * Показать время завершения
     */
    fun showFinishTime(time: String)


    /**
     * Показать имя водителя
     */
    fun showDriverName(name: String)

    /**
     * Показать фото водителя
     */
    fun showDriverPhoto(photo: String)

    /**
     * Показать рейтинг водителя
     */
    fun showDriverRating(rating: String)

    /**
     * Показать модель машины
     */
    fun showCarModel(model: String)

    /**
     * Показать название машины
     */
    fun showCarName(name: String)

    /**
     * Показать цвет машины
     */
    fun showTitle(color: String)

    /**
     * Показать номерной знак
     */
    fun showCarNumber(number: String)

    /**
     * Установить возможность нажатия посмотреть маршрут
     */
    fun setRouteVisible(visible: Boolean)

    /**
     * Установить возможность отображения чата
     */
    fun setChatVisible(visible: Boolean)

    /**
     * Установить возможность поделиться заказом
     */
    fun setShareVisible(visible: Boolean)

    /**
     * Установить возможность связаться с водителем по номеру
     */
    fun setCallVisible(visible: Boolean)


    /**
     * Показать точку подачи
     */
    fun showPickupAddress(address: String)

    /**
     * Показать назначение
     */
    fun showDestination(destination: String)

    /**
     * Показать расстояние
     */
    fun showAddress(distance: String)


    /**
     * Показать маршрут
     */
    fun showRoute(from: PlaceObject, to: List<PlaceObject>)


    /**
     * Показать комментарий к поездке
     */
    fun showComment(comment: String)

    /**
     * Отобразить список цен
     */
    fun showPriceDetails(details: OrderPriceDetailFormattedEntity)

    /**
     * Отобразить свитчер между подробной и коротокой ценами
     */
    fun setSwitchVisible(visible: Boolean)

    /**
     * Показать информацию о цене
     */
    fun showFare(fare: String)

    /**
     * Показать способ оплаты
     */
    fun showPaymentMethod(method: String)

    /**
     * Отобразить сообщение
     */
    override fun showMessage(text: String)


    /**
     * Установить видимость таймера
     */
    fun setTimeVisible(visible: Boolean)

    /**
     * Установить видимость инфо о водителе
     */
    fun setDriverVisible(visible: Boolean)

    /**
     * Установить видимость блока с ценами
     */
    fun setPricesVisible(visible: Boolean)

    /**
     * Установить видимость блока с деталями заказа
     */
    fun setDetailsVisible(visible: Boolean)

    /**
     * Установить видимость мапы
     */
    fun setMapVisible(visible: Boolean)

    /**
     * Установить видимость хедера
     */
    fun setHeaderVisible(visible: Boolean)

    /**
     * Установить видимость футера
     */
    fun setFooterVisible(visible: Boolean)


    /**
     * Установить видимость секции с информацией
     */
    fun setInfoVisible(visible: Boolean)

    /**
     * Установить видимость блока оплаты
     */
    fun setPaymentVisible(visible: Boolean)

    /**
     * Установить видимость баннера
     */
    fun setBannerVisible(visible: Boolean)

    /**
     * Установить видимость блока с итогами
     */
    fun setSummaryVisible(visible: Boolean)

    /**
     * Установить видимость рейтинга водителя
     */
    fun setRatingVisible(visible: Boolean)

    /**
     * Установить видимость статуса заказа
     */
    fun setStatusVisible(visible: Boolean)


    /**
     * Установить видимость кнопки действия
     */
    fun setButtonVisible(visible: Boolean)

    /**
     * Установить видимость кнопки отмены поездки
     */
    fun setCancelVisible(visible: Boolean)

    /**
     * Сделать доступной кнопку отмены поездки
     */
    fun setCancelEnabled(enabled: Boolean)

    /**
     * Установить видимость кнопки повтора заказа
     */
    fun setRebookVisible(visible: Boolean)

    /**
     * Установить видимость кнопки повтора оплаты
     */
    fun setRetryVisible(visible: Boolean)

    /**
     * Установить видимость кнопки типпинга
     */
    fun setTipVisible(visible: Boolean)

    /**
     * Установить видимость кнопки поддержки
     */
    fun setSupportVisible(visible: Boolean)


    /**
     * Показать пустое состояние
     */
    fun showEmpty()
}
