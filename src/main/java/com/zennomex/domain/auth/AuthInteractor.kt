/*
 * Declares the sign-in operations: phone registration and verification, Sberbank sign-in with
 * PKCE, and sign-in with a code.
 */
package com.zennomex.domain.auth

import com.zennomex.domain.entity.sberbank.SberbankAuthConfigsWithPkce
import com.zennomex.domain.entity.sberbank.SberbankAuthorizationResult

import io.reactivex.Completable
import io.reactivex.Single

interface AuthInteractor {

    /**
     * Pass the exact value received here back into authWithSberbank, because the PKCE verifier it
     * carries is generated fresh each time this property is read.
     */
    val sberbankConfigsWithPkce: Single<SberbankAuthConfigsWithPkce>

    fun registerDevice(phoneNumber: String, dzxToken: String?): Completable

    fun verifyPhone(phoneNumber: String, code: String, phoneNumberToken: String?): Completable

    fun authWithSberbank(
        sberbankAuthorizationResult: SberbankAuthorizationResult,
        sberbankAuthConfigsWithPkce: SberbankAuthConfigsWithPkce
    ): Single<SocialAuthData>

    fun authWithCode(code: String): Single<SocialAuthData>
}
