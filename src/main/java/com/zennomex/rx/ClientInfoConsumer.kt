package com.zennomex.rx

import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * A relay: values go in through accept and come out of observe. It never completes or fails, so
 * subscribers stay attached until they dispose.
 */
interface ClientInfoConsumer<T : Any> : Consumer<T> {

    override fun accept(value: T)

    fun observe(): Observable<T>
}
