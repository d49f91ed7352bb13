/*
 * Declares one asynchronous operation that records a closed session, completing without a value.
 */
package com.zennomex.di.history

import io.reactivex.Completable

interface AuthRepository {

    fun saveSessionClosed(): Completable
}
