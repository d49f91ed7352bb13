package com.zennomex.map

import timber.log.Timber
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty

/**
 * Возвращает дефолтное значение, в случае если переменная не была проинициализирована.
 *
 * Особенности:
 *   - Не требуется синхронизация при доступе к переменной
 *   - Дефолтное значение устанавливается 1 раз - при первом обращении
 */
class DefaultValueDelegate<T : Any>(private val defaultValue: T) {

    /**
     * Null means no value yet. No setter exists, so the value is only ever the default.
     */
    private val propertyValue = AtomicReference<T>()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // compareAndSet succeeds for one caller only, so concurrent first reads log once.
        propertyValue.compareAndSet(null, defaultValue).also {
            if (it) {
                Timber.e("Trying to get uninitialized field. Setting default value: $defaultValue")
            }
        }
        return propertyValue.get()
    }
}
