package com.zennomex.presentation.main.map.presenter.mapping

import timber.log.Timber

/**
 * Логгирование ошибки разрыва подписки на обновление перемещения маркеров автомобилей.
 */
internal class LogErrorFunction private constructor() : (Throwable) -> Unit {
    /**
     * Only logs. Errors that reach this function are not rethrown.
     */
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }

    companion object {

        val instance = LogErrorFunction()
    }
}
