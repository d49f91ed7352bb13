package com.zennomex.abtesting

/**
 * Описание параметра, хранящегося в AB-тестинге.
 */
data class ParamInfo(
        /** Стратегия обновления текущего значения параметра */
        val updateStrategy: UpdateStrategy
)
