package com.zennomex.navigation

import j.b.a.f_2
import j.b.a.i.a_2
import java.util.HashMap

/**
 * Хранит слушателей результата по идентификатору действия и передаёт им результат
 */
open class CallbackRegistry : f_2() {
    /**
     * Holds one listener per action id. Adding a listener for an existing id replaces the previous
     * one.
     */
    private val listeners = HashMap<Int, ResultListener>()

    fun start() {
        a(a_2())
    }

    /**
     * Returns true only if a listener is registered for actionId. The listener stays registered
     * after delivery.
     */
    fun deliverResult(actionId: Int, data: Any): Boolean {
        a(a_2())
        return dispatchResult(actionId, data)
    }

    fun clear() {
        e()
    }

    /**
     * After removal, deliverResult for this id returns false.
     */
    fun removeListener(actionId: Int) {
        listeners.remove(actionId)
    }

    protected fun dispatchResult(actionId: Int, result: Any): Boolean {
        val listener = listeners[actionId]
        return if (listener != null) {
            listener.onResult(result)
            true
        } else {
            false
        }
    }

    fun addListener(actionId: Int, listener: ResultListener) {
        listeners[actionId] = listener
    }
}
