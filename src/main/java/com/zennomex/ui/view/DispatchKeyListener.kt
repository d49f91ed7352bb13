/*
 * Callback that takes one Int value; as a fun interface, a lambda can implement it.
 */
package com.zennomex.ui.view

fun interface DispatchKeyListener {
    fun onValueChanged(value: Int)
}
