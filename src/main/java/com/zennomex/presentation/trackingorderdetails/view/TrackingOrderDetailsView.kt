package com.zennomex.presentation.trackingorderdetails.view

import com.zennomex.domain.entity.PlaceObject
import com.zennomex.mvp.BaseView

/**
 * View contract for the tracking order details screen. Each set...Visible call takes a flag that
 * shows or hides one block or button. The show... calls receive text already prepared for display,
 * such as ETA, times, distance, fare and payment method, so the view only puts it on screen.
 * showRoute takes a single pickup point and a list of destination points.
 */
interface TrackingOrderDetailsView : BaseView {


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
     * Показать номер заказа
     */
    fun showOrderNumber(number: String)

    /**
     * Показать ETA до подачи машины
     */
    fun showEta(eta: String)


    /**
     * Установить видимость секции с информацией
     */
    fun setInfoVisible(visible: Boolean)

    /**
     * Установить видимость таймера
     */
    fun setTimeVisible(visible: Boolean)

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
     * Установить видимость статуса
     */
    fun setStatusVisible(visible: Boolean)

    /**
     * Показать статус заказа
     */
    fun showStatus(status: String)


    /**
     * Установить видимость инфо о водителе
     */
    fun setDriverVisible(visible: Boolean)

    /**
     * Показать фото водителя
     */
    fun showDriverPhoto(photo: String)

    /**
     * Показать имя водителя
     */
    fun showDriverName(name: String)

    /**
     * Показать рейтинг водителя
     */
    fun showDriverRating(rating: String)

    /**
     * Установить видимость рейтинга водителя
     */
    fun setRatingVisible(visible: Boolean)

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
     * Показать комментарий к поездке
     */
    fun showComment(comment: String)

    /**
     * Показать информацию о цене
     */
    fun showFare(fare: String)

    /**
     * Показать способ оплаты
     */
    fun showPaymentMethod(method: String)


    /**
     * Установить видимость блока с деталями заказа
     */
    fun setDetailsVisible(visible: Boolean)

    /**
     * Отобразить свитчер между подробной и коротокой ценами
     */
    fun setSwitchVisible(visible: Boolean)

    /**
     * Отобразить блок с ценами
     */
    fun setPricesVisible(visible: Boolean)


    /**
     * Установить видимость блока оплаты
     */
    fun setPaymentVisible(visible: Boolean)


    /**
     * Установить видимость мапы
     */
    fun setMapVisible(visible: Boolean)

    /**
     * Показать маршрут
     */
    fun showRoute(from: PlaceObject, to: List<PlaceObject>)

    /**
     * Показать пустое состояние
     */
    fun showEmpty()

    /**
     * Установить видимость хедера
     */
    fun setHeaderVisible(visible: Boolean)

    /**
     * Установить видимость футера
     */
    fun setFooterVisible(visible: Boolean)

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
     * Установить видимость кнопки оплаты
     */
    fun setRetryVisible(visible: Boolean)

    /**
     * Отобразить сообщение
     */
    override fun showMessage(text: String)

    /**
     * Установить видимость кнопки поддержки
     */
    fun setSupportVisible(visible: Boolean)


    /**
     * Установить видимость кнопки повтора заказа
     */
    fun setRebookVisible(visible: Boolean)


    /**
     * Показать нативный диалог с сообщением
     */
    fun showDialog(title: String?, text: String)

    /**
     * Показать нативный алерт с сообщением
     */
    fun showAlert(title: String, text: String)

    /**
     * Установить видимость цен
     */
    fun setTipVisible(visible: Boolean)
}
