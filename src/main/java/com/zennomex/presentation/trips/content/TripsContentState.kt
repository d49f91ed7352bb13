package com.zennomex.presentation.trips.content

/**
 * Состояние контента списка поездок
 */
internal enum class TripsContentState {

    /**
     * Начальное состояние, пока загружается результат первого запроса
     */
    LOADING,

    /**
     * Загрузка завершена, но нет информации по поездкам
     */
    EMPTY_DATA,

    /**
     * Загрузка завершена, содержимое списка отображается
     */
    DATA_VISIBLE
}
