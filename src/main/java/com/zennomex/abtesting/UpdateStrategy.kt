package com.zennomex.abtesting

/**
 * Когда полученное значение параметра становится текущим.
 */
enum class UpdateStrategy {
    /** Только после [ABTest.activateParams] */
    MANUAL,
    /** Сразу при получении */
    ON_RECEIVE
}
