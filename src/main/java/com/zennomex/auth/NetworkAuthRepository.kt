/*
 * Implements the auth repository over the network client, turning each API response into domain
 * auth objects through the mapper. Mail and Sberbank logins map their responses with the matching
 * provider id, and the Sberbank config fetch is mapped the same way. Phone verification and device
 * registration each branch on whether a temporary token is present: without it they call the older
 * endpoints, with it the token-carrying ones. Only the token path of verification rewrites errors,
 * turning an invalid-code API error into an AuthFailedException.
 */
package com.zennomex.auth

import com.zennomex.api.entities.ApiException
import com.zennomex.api.request.CheckPhoneRequest
import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.auth.AuthData
import com.zennomex.domain.auth.AuthFailedException
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.domain.auth.AuthRepository
import com.zennomex.domain.auth.SocialAuthData
import com.zennomex.domain.entity.sberbank.SberbankAuthConfigs
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

import io.reactivex.Completable
import io.reactivex.Single

internal class NetworkAuthRepository(
    private val networkClient: ApiRepository,
    private val authMapper: AuthResultMapper,
    private val resourceUtils: ResourceProvider
) : AuthRepository {

    override fun authWithMail(code: String): Single<SocialAuthData> {
        return networkClient.authWithMail(code)
                .map { data -> authMapper.mapSocialAuthDto(data, AuthProvider.MAIL_ID) }
    }

    override fun authWithSberbank(code: String, codeVerifier: String, state: String): Single<SocialAuthData> {
        return networkClient.authWithSberbank(code, codeVerifier, state)
                .map { data -> authMapper.mapSocialAuthDto(data, AuthProvider.SBER_ID) }
    }

    override fun verifyPhone(
        phone: String,
        code: String,
        sessionId: String,
        tempToken: String?
    ): Single<AuthData> {
        // A null tempToken selects the CheckPhoneRequest endpoint and mapAuthData; otherwise the
        // token is sent as auth_session_id via checkPhoneV2 and mapped with mapAuthDataV2.
        if (tempToken == null) {
            val request = CheckPhoneRequest(phone, code, sessionId)
            return networkClient.checkPhone(request)
                .map { authMapper.mapAuthData(it) }
        } else {
            val request = TempTokenRequest(phone, code, sessionId, tempToken)
            return networkClient.checkPhoneV2(request)
                .onErrorResumeNext { it: Throwable ->
                    if (it is ApiException) {
                        // Only an ApiException whose error response holds an invalid-phone-code
                        // entry is rewritten here; every other error reaches the caller unchanged.
                        val invalidPhoneCodeError = it.apiErrorResponse.findInvalidPhoneCodeError()
                        if (invalidPhoneCodeError != null) {
                            // A blank server message falls back to the localized invalid_code
                            // string.
                            val message = invalidPhoneCodeError.message
                                .takeUnless { it.isBlank() }
                                ?: resourceUtils.getString(R.string.invalid_code)
                            return@onErrorResumeNext Single.error(AuthFailedException(message))
                        }
                    }
                    Single.error(it)
                }
                .map { authMapper.mapAuthDataV2(it) }
        }
    }

    override fun registerDevice(
        simplifiedPhone: String,
        phoneBrand: String,
        phoneModel: String,
        phoneOsVersion: String,
        tempToken: String?
    ): Completable {
        // Without a token, registerUser's result is checked for isSuccessful and a failure becomes
        // an AuthFailedException with the server message; with a token, sendPhone's Completable is
        // returned as is.
        if (tempToken == null) {
            return networkClient.registerUser(
                simplifiedPhone,
                phoneBrand,
                phoneModel,
                phoneOsVersion
            ).flatMapCompletable { result ->
                if (!result.isSuccessful) {
                    Completable.error(AuthFailedException(result.message ?: ""))
                } else {
                    Completable.complete()
                }
            }
        } else {
            return networkClient.sendPhone(
                simplifiedPhone,
                phoneBrand,
                phoneModel,
                phoneOsVersion,
                tempToken
            )
        }
    }

    override fun getSberbankAuthConfigs(): Single<SberbankAuthConfigs> {
        return networkClient.getSberbankAuthConfigs()
                .map { authMapper.mapSberbankAuthConfigs(it) }
    }
}
