/*
 * Declares two parameterless actions that an implementer carries out when asked.
 */
package com.zennomex.navigation

interface ActionCallbacks {
    fun performFirstAction()
    fun performSecondAction()
}
