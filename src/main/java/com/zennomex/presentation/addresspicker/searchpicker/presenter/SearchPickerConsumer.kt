/*
 * Wraps a Kotlin function as an RxJava Consumer, so each emitted value, even null, reaches it
 * unchanged.
 */
package com.zennomex.presentation.addresspicker.searchpicker.presenter

import io.reactivex.functions.Consumer

/**
 * Передаёт полученное значение в функцию
 */
internal class SearchPickerConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
