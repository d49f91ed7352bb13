/*
 * Declares the remote calls behind AuthInteractorImpl, which passes phone numbers in already
 * stripped of formatting. verifyPhone returns a bare AuthData, while the social sign-ins return
 * SocialAuthData, which also carries a phone number and profile fields.
 */
package com.zennomex.domain.auth

import com.zennomex.domain.entity.sberbank.SberbankAuthConfigs

import io.reactivex.Completable
import io.reactivex.Single

interface AuthRepository {

    fun getSberbankAuthConfigs(): Single<SberbankAuthConfigs>

    fun authWithSberbank(
        code: String,
        codeVerifier: String,
        state: String
    ): Single<SocialAuthData>

    fun authWithMail(code: String): Single<SocialAuthData>

    fun verifyPhone(
        phoneNumber: String,
        code: String,
        appSessionId: String,
        phoneNumberToken: String?
    ): Single<AuthData>

    fun registerDevice(
        phoneNumber: String,
        phoneBrand: String,
        androidModel: String,
        androidVersion: String,
        dzxToken: String?
    ): Completable
}
