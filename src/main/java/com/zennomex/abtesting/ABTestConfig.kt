package com.zennomex.abtesting

/**
 * Any non-positive updatePeriod, not only NO_UPDATES, disables background updates in ABTestImpl.
 */
data class ABTestConfig(
    /** Период для фонового обновления параметров в секундах (если [NO_UPDATES], обновления не выполняется) */
    val updatePeriod: Long,
    /** Объект, отвечающий за обновление параметров */
    val updater: ParamUpdater,
    /** Информация о хранимых параметрах */
    val params: Map<String, ParamInfo>
) {
    companion object {
        /** Признак того, что обновления производятся не иначе, чем по явной команде */
        const val NO_UPDATES = -1L
    }
}
