/*
 * Implements AuthRepository by sending the fixed state "closed" through the network client and
 * returning its Completable.
 */
package com.zennomex.di.history

import com.zennomex.data.network.ApiRepository
import io.reactivex.Completable

internal class SessionSourceImpl(
    private val networkClient: ApiRepository
) : AuthRepository {

    override fun saveSessionClosed(): Completable {
        return networkClient.saveSessionData("closed")
    }
}
