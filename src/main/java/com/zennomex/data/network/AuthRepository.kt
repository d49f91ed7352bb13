/*
 * Exchanges an auth token for JWT data over the network. On success it stores the returned token
 * in client preferences, and on any failure it logs the request method.
 */
package com.zennomex.data.network

import com.zennomex.domain.auth.AuthRequest
import com.zennomex.domain.auth.JwtAuthData
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.preferences.ClientPrefs
import io.reactivex.Single

class AuthRepository(
    private val networkResponseMapper: NetworkResponseMapper,
    private val zennomexApi: ZennomexApi,
    private val clientPrefs: ClientPrefs,
    private val apiRequestPreparator: WebRequestDecorator,
    private val errorLogger: ErrorLogger
) {

    fun authorize(authToken: String): Single<JwtAuthData> {
        val authRequest = AuthRequest(authToken)
        // Preparation runs when the Single is subscribed, so an exception from prepareRequest goes
        // down the error path. flatMap then sends the same captured authRequest object.
        return Single.fromCallable {
            apiRequestPreparator.prepareRequest(authRequest)
            authRequest
        }
            .flatMap { zennomexApi.auth(authRequest) }
            .map(networkResponseMapper::handleResponse)
            .doOnError(ErrorLoggingConsumer(errorLogger, authRequest))
            .doOnSuccess { response -> clientPrefs.jwtToken = response.token }
    }
}
