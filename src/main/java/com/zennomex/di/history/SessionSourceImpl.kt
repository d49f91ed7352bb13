package com.zennomex.di.history

import com.zennomex.data.network.ApiRepository
import e.a.b_2

internal class SessionSourceImpl(
    private val networkClient: ApiRepository
) : AuthRepository {

    override fun saveSessionClosed(): b_2 {
        // Always the literal "closed". No other session state is sent from here.
        return networkClient.saveSessionData("closed")
    }
}
