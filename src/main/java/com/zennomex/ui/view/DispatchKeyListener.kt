package com.zennomex.ui.view

/**
 * Single-method callback that receives one Int per change.
 */
interface DispatchKeyListener {
    fun onValueChanged(value: Int)
}
