/*
 * Extends the Cicerone Router with a map from action id to ResultListener; navigation goes through
 * executeCommands, and results are routed through that map.
 */
package com.zennomex.navigation

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.commands.Back
import java.util.HashMap

/**
 * Хранит слушателей результата по идентификатору действия и передаёт им результат
 */
open class CallbackRegistry : Router() {
    private val listeners = HashMap<Int, ResultListener>()

    fun start() {
        executeCommands(Back())
    }

    /**
     * Runs a Back command first, then hands data to the listener for actionId; it returns false
     * when no listener is registered, and the data is then dropped.
     */
    fun deliverResult(actionId: Int, data: Any): Boolean {
        executeCommands(Back())
        return dispatchResult(actionId, data)
    }

    fun clear() {
        finishChain()
    }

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
        // A second listener for the same actionId replaces the first.
        listeners[actionId] = listener
    }
}
