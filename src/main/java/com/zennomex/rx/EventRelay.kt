package com.zennomex.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Passes each value only to those subscribed when it is accepted; nothing is kept for later
 * subscribers.
 */
class EventRelay<T : Any> private constructor(
    private val subject: PublishSubject<T>
) : ClientInfoConsumer<T> {

    override fun accept(value: T) {
        subject.onNext(value)
    }

    override fun observe(): Observable<T> = subject.hide()

    companion object {
        @JvmStatic
        fun <T : Any> create(): EventRelay<T> = EventRelay(PublishSubject.create())
    }
}
