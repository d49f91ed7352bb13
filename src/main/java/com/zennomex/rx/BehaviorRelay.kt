package com.zennomex.rx

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the latest value: a new subscriber gets it at once, then every later one. Before the
 * first accept (and without an initial value) a subscriber gets nothing until a value comes.
 */
class BehaviorRelay<T : Any> private constructor(
    private val subject: BehaviorSubject<T>
) : ClientInfoConsumer<T> {

    /**
     * The latest value, or null before the first one.
     */
    val value: T?
        get() = subject.value

    override fun accept(value: T) {
        subject.onNext(value)
    }

    override fun observe(): Observable<T> = subject.hide()

    companion object {
        @JvmStatic
        fun <T : Any> create(): BehaviorRelay<T> = BehaviorRelay(BehaviorSubject.create())

        @JvmStatic
        fun <T : Any> create(initial: T): BehaviorRelay<T> = BehaviorRelay(BehaviorSubject.createDefault(initial))
    }
}
