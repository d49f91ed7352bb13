/*
 * Adapts a Kotlin function to an RxJava Consumer, handing each accepted value, null included,
 * straight to it.
 */
package com.zennomex.presentation.addresspicker.mappicker.presenter

import io.reactivex.functions.Consumer

/**
 * Передаёт полученное значение в функцию
 */
internal class MapPickerConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
