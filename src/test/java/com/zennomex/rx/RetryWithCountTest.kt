/*
 * Checks RetryWithCount used with retryWhen: the error is resubscribed a limited number of times
 * and then delivered. A success within those tries ends the chain with its value. The retry count
 * starts fresh for each new subscription.
 */
package com.zennomex.rx

import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

/** Reverse geocoding and price details retry a few times, then show the error. */
class RetryWithCountTest {

    @Test
    fun givesUpAfterMaxRetriesAndCountsAfreshPerSubscription() {
        var runs = 0
        val error = IllegalStateException("offline")
        // Every run throws. With RetryWithCount(2, 1), one first run plus two retries makes three
        // runs.
        val source = Observable.fromCallable<Int> { runs++; throw error }.retryWhen(RetryWithCount(2, 1))

        source.test().await().assertError(error)
        assertEquals(3, runs)
        source.test().await().assertError(error)
        // The second subscription again makes three runs, 3 + 3 = 6, so no count carries over.
        assertEquals(6, runs)
    }

    @Test
    fun successWithinTheRetriesEndsTheChain() {
        var runs = 0
        // Runs 1 and 2 throw and run 3 emits 3, which is within the two retries.
        Observable.fromCallable { if (++runs < 3) throw IllegalStateException() else runs }
            .retryWhen(RetryWithCount(2, 1))
            .test().await()
            .assertResult(3)
    }
}
