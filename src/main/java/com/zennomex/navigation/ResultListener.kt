/*
 * Receives an untyped result; CallbackRegistry calls onResult with the data delivered for its
 * action id.
 */
package com.zennomex.navigation

interface ResultListener {
    fun onResult(result: Any)
}
