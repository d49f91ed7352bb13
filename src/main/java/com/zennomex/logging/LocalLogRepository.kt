/*
 * Reactive local log storage that streams messages up to an optional limit, counts them, deletes
 * them by id and removes the oldest.
 */
package com.zennomex.logging

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface LocalLogRepository {
    fun getMessages(limit: Int?): Observable<LogMessage>

    fun getMessagesCount(): Single<Int>
    fun deleteByIds(ids: List<Long>): Completable
    fun removeOldest(count: Int): Completable
}
