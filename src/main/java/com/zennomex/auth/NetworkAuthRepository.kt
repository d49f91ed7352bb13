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

import e.a.b_2
import e.a.c0

internal class NetworkAuthRepository(
    private val networkClient: ApiRepository,
    private val authMapper: AuthResultMapper,
    private val resourceUtils: ResourceProvider
) : AuthRepository {

    /**
     * The mapped result is tagged AuthProvider.MAIL_ID. authWithSberbank tags its result SBER_ID
     * through the same mapper.
     */
    override fun authWithCode(code: String): c0<SocialAuthData> {
        return networkClient.authWithMail(code)
                .y { data -> authMapper.mapSocialAuthDto(data, AuthProvider.MAIL_ID) }
    }

    override fun authWithSberbank(code: String, codeVerifier: String, state: String): c0<SocialAuthData> {
        return networkClient.authWithSberbank(code, codeVerifier, state)
                .y { data -> authMapper.mapSocialAuthDto(data, AuthProvider.SBER_ID) }
    }

    override fun verifyPhone(
        phone: String,
        code: String,
        sessionId: String,
        tempToken: String?
    ): c0<AuthData> {
        // A null tempToken sends a CheckPhoneRequest to checkPhone. Any other value sends a
        // TempTokenRequest with the token to checkPhoneV2.
        if (tempToken == null) {
            val request = CheckPhoneRequest(phone, code, sessionId)
            return networkClient.checkPhone(request)
                .y { authMapper.map(it) }
        } else {
            val request = TempTokenRequest(phone, code, sessionId, tempToken)
            return networkClient.checkPhoneV2(request)
                .B {
                    if (it is ApiException) {
                        val invalidPhoneCodeError = it.apiErrorResponse.findInvalidPhoneCodeError()
                        if (invalidPhoneCodeError != null) {
                            // A blank server message falls back to the localized invalid_code
                            // string, so the user never sees empty error text.
                            val message = invalidPhoneCodeError.message
                                .takeUnless { it.isBlank() }
                                ?: resourceUtils.getString(R.string.invalid_code)
                            return@B c0.o(AuthFailedException(message))
                        }
                    }
                    c0.o(it)
                }
                .y { authMapper.map(it) }
        }
    }

    override fun registerDevice(
        simplifiedPhone: String,
        phoneBrand: String,
        phoneModel: String,
        phoneOsVersion: String,
        tempToken: String?
    ): b_2 {
        // Without a temp token the device is registered through registerUser, and an unsuccessful
        // result becomes AuthFailedException. With a token, sendPhone's result is returned as is.
        if (tempToken == null) {
            return networkClient.registerUser(
                simplifiedPhone,
                phoneBrand,
                phoneModel,
                phoneOsVersion
            ).s { result ->
                if (!result.isSuccessful) {
                    b_2.v(AuthFailedException(result.message ?: ""))
                } else {
                    b_2.i()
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

    override fun getSberbankAuthConfigs(): c0<SberbankAuthConfigs> {
        return networkClient.sberbankAuthConfigs()
                .y { authMapper.map(it) }
    }
}
