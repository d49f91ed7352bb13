package com.zennomex.presentation.addresspicker.mappicker.presenter

import e.a.k0.f_2

/**
 * Передаёт полученное значение в функцию
 */
internal class MapPickerConsumer(private val function: (Any?) -> Unit) : f_2<Any?> {
    /**
     * Null is passed through unchanged, so the function must handle it.
     */
    override fun accept(t: Any?) {
        function(t)
    }
}
