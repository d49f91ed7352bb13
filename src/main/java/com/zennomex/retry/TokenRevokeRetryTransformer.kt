/*
 * Adds a single retry to Completable and Single streams when the failure is an API error flagged
 * as a revoked token. Before resubscribing, it reauthorizes using the stored auth token. Any other
 * error, or a second failure after the retry, is passed downstream unchanged.
 */
package com.zennomex.retry

import com.zennomex.api.entities.ApiException
import com.zennomex.preferences.ClientPrefs
import com.zennomex.data.network.AuthRepository
import com.zennomex.domain.auth.JwtAuthData
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.SingleTransformer
import java.util.concurrent.atomic.AtomicInteger

class TokenRevokeRetryTransformer(
    private val clientPrefs: ClientPrefs,
    private val jwtAuthClient: AuthRepository
) {

    fun createCompletableTransformer(): CompletableTransformer = CompletableTransformer { completable -> completable.retryWhen(createRetryFunction()) }

    fun <T> createSingleTransformer(): SingleTransformer<T, T> =
        SingleTransformer { single -> single.retryWhen(createRetryFunction()) }

    /**
     * retryWhen calls this function for each subscription. Each subscription therefore gets its
     * own counter, so the one-retry limit applies per subscription, not globally.
     */
    private fun createRetryFunction(): (Flowable<Throwable>) -> Flowable<JwtAuthData> = { errorFlowable ->
        val retryCount = AtomicInteger()
        errorFlowable
            .flatMap { throwable ->
                if (retryCount.incrementAndGet() <= 1 && isTokenRevoked(throwable)) {
                    Flowable.just(throwable)
                } else {
                    Flowable.error(throwable)
                }
            }
            .flatMap { jwtAuthClient.authorize(clientPrefs.getAuthToken().orEmpty()).toFlowable() }
    }

    private fun isTokenRevoked(throwable: Throwable): Boolean =
        throwable is ApiException && throwable.apiErrorResponse.isTokenRevokedError
}
