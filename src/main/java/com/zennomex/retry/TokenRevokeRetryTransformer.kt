package com.zennomex.retry

import com.zennomex.api.entities.ApiException
import com.zennomex.preferences.ClientPrefs
import com.zennomex.data.network.JwtAuthApi
import com.zennomex.domain.auth.JwtAuthData
import e.a.g_2
import e.a.h0
import e.a.i_2
import java.util.concurrent.atomic.AtomicInteger

class TokenRevokeRetryTransformer(
    private val clientPrefs: ClientPrefs,
    private val jwtAuthClient: JwtAuthApi
) {

    fun createCompletableTransformer(): g_2 = g_2 { completable -> completable.G(createRetryFunction()) }

    fun <T> createSingleTransformer(): h0<T, T> =
        h0 { single -> single.G(createRetryFunction()) }

    /**
     * The counter lives inside the lambda, so every invocation starts counting afresh.
     */
    private fun createRetryFunction(): (i_2<Throwable>) -> i_2<JwtAuthData> = { errorFlowable ->
        val retryCount = AtomicInteger()
        errorFlowable
            .w { throwable ->
                if (retryCount.incrementAndGet() <= 1 && isTokenRevoked(throwable)) {
                    i_2.D(throwable)
                } else {
                    i_2.s(throwable)
                }
            }
            .w { jwtAuthClient.refreshToken(clientPrefs.getAuthToken().orEmpty()).Q() }
    }

    private fun isTokenRevoked(throwable: Throwable): Boolean =
        throwable is ApiException && throwable.apiErrorResponse.isTokenRevokedError
}
