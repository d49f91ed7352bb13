package com.zennomex.presentation.main.mainfragment.presenter

import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.logging.LogMessage
import com.zennomex.map.LatLng
import com.zennomex.util.MapHelper
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Исключитильно для того чтобы отправлять логи об отсутствии тарифов.
 *
 * @property errorLogger Наш логгер для ERRORов.
 * @property analyticsLogger Логгер, через который событие отправляется на сервер.
 */
class EmptyTariffsLogger(
    private val errorLogger: ErrorLogger,
    private val analyticsLogger: Logger
) {
    /**
     * 0 means the first call always passes the interval check.
     */
    private var lastLogMillis = 0L

    /**
     * Метод определяет находится ли местоположение пользователя на расстоянии не более 80 км от центра Москвы.
     *
     * @param lng местоположение пользователя, от которого необходимо определить расстояния до центра Москвы.
     */
    private fun isWithinMoscow(lng: LatLng): Boolean =
        MapHelper.calculateDistanceLegacy(
            55.751244,
            37.618423,
            lng.latitude,
            lng.longitude
        ) <= 80_000

    /**
     * Сигнализирует что от сервера пришел пустой список тарифов.
     *
     * @param pickUpLocation Местоположение пользователя. Необходимо для логов о пустых тарифах на Москва.
     * Лог отправляется, только если с предыдущего вызова прошло больше WINDOW_MILLIS.
     */
    fun logEmptyTariffs(pickUpLocation: LatLng) {
        val currentTimeMillis = System.currentTimeMillis()
        Timber.d("Notify empty tariffs: $currentTimeMillis")
        // The gap is measured from the previous call, not the previous send. Calls that keep
        // arriving less than 10 s apart are all suppressed.
        if (currentTimeMillis - lastLogMillis > WINDOW_MILLIS) {
            Timber.d("Send empty tariffs log")
            // The location check gates only the error log. The analytics event below is sent for
            // any location.
            if (isWithinMoscow(pickUpLocation)) {
                errorLogger.logMessage("Empty tariffs list on main tariffs screen in Moscow: $pickUpLocation")
            }
            analyticsLogger.log(
                "supported_tariffs_empty",
                LogMessage.LogSource.SERVER,
                mapOf("lat" to pickUpLocation.latitude, "lon" to pickUpLocation.longitude),
                LogMessage.LogLevel.INFO
            )
        }
        // Updated on every call, even when nothing is sent. With calls at 0, 8 and 16 s, only the
        // first one sends.
        lastLogMillis = currentTimeMillis
    }

    companion object {
        /**
         * 10 000 ms.
         */
        private val WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(10)
    }
}
