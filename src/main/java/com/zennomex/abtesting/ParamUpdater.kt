package com.zennomex.abtesting

import io.reactivex.Single

/**
 * Источник новых значений параметров для [ABTest].
 */
interface ParamUpdater {

    /**
     * Запрашивает актуальные значения параметров: ключ параметра → значение.
     */
    fun updateParams(): Single<Map<String, Any>>
}
