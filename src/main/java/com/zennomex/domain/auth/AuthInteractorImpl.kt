/*
 * Implements sign-in by delegating network calls to AuthRepository and saving the returned token
 * and phone number on the object that clientRepository.getLocationSettings() returns. Phone
 * sign-in takes two calls: registerDevice sends the stripped number with the device brand, model
 * and OS version, and verifyPhone then submits the code with the session id and saves the token.
 * Code sign-in and Sberbank sign-in follow the same chain: save the token, reload client info,
 * preload payments, call analytics, and then emit the original SocialAuthData.
 */
package com.zennomex.domain.auth

import com.zennomex.device2.DeviceInfo
import com.zennomex.auth.ClientInfoStore
import com.zennomex.preferences.AppPrefs
import com.zennomex.domain.entity.sberbank.SberbankAuthConfigs
import com.zennomex.domain.entity.sberbank.SberbankAuthConfigsWithPkce
import com.zennomex.domain.entity.sberbank.SberbankAuthorizationResult
import com.zennomex.di.session.ClientInteractor
import com.zennomex.di.paymenttype.PaymentsInteractor
import com.zennomex.errorreporting.Logger
import com.zennomex.logger.AppLogger
import com.zennomex.logger.putAuthToken
import com.zennomex.util2.PhoneNumberUtils
import com.zennomex.util.SberbankAuthHelper

import io.reactivex.Completable
import io.reactivex.Single

class AuthInteractorImpl constructor(
    private val clientRepository: ClientInfoStore,
    private val appDataRepository: DeviceInfo,
    private val appPrefs: AppPrefs,
    private val logger: Logger,
    private val clientInteractor: ClientInteractor,
    private val authRepository: AuthRepository,
    private val analytics: AppLogger,
    private val paymentsInteractor: PaymentsInteractor,
    private val sberbankUtils: SberbankAuthHelper
) : AuthInteractor {

    /**
     * doOnSuccess runs before flatMap, so the token is already saved when loadClientInfo2 starts.
     * If loading client info or payments fails, the whole Single fails even though the token stays
     * saved.
     */
    override fun authWithCode(code: String): Single<SocialAuthData> {
        return authRepository.authWithMail(code)
            .doOnSuccess { socialAuthData ->
                with(clientRepository.getLocationSettings()) {
                    authToken = socialAuthData.authToken
                    setPhoneNumber(socialAuthData.phoneNumber)
                }
            }
            .flatMap { socialAuthData ->
                clientInteractor.loadClientInfo2(true)
                    .flatMapCompletable { paymentsInteractor.preloadPayments() }
                    .doOnComplete { analytics.logLogout() }
                    .toSingleDefault(socialAuthData)
            }
    }

    /**
     * Stripping runs inside fromCallable, so nothing happens until subscription. An exception from
     * stripPhoneFormatting then reaches the subscriber as an error instead of being thrown to the
     * caller.
     */
    override fun registerDevice(phoneNumber: String, dzxToken: String?) =
        Single.fromCallable { PhoneNumberUtils.stripPhoneFormatting(phoneNumber) }
            .flatMapCompletable { simplifiedPhone ->
                authRepository.registerDevice(
                    simplifiedPhone,
                    appDataRepository.brand,
                    appDataRepository.model,
                    appDataRepository.osVersion,
                    dzxToken
                )
            }

    /**
     * Unlike registerDevice, this method strips the number at call time. The value saved
     * afterwards is the caller's original phoneNumber, not the stripped one. The session id comes
     * from appPrefs.sessionIdOrEmpty.
     */
    override fun verifyPhone(
        phoneNumber: String,
        code: String,
        phoneNumberToken: String?
    ): Completable =
        authRepository.verifyPhone(
            PhoneNumberUtils.stripPhoneFormatting(phoneNumber),
            code,
            appPrefs.sessionIdOrEmpty,
            phoneNumberToken
        )
            .doOnSuccess { authData ->
                val token = authData.authToken
                clientRepository.getLocationSettings().authToken = token
                clientRepository.getLocationSettings().setPhoneNumber(phoneNumber)
                logger.putAuthToken(token)
            }
            .ignoreElement()


    override fun authWithSberbank(
        sberbankAuthorizationResult: SberbankAuthorizationResult,
        sberbankAuthConfigsWithPkce: SberbankAuthConfigsWithPkce
    ): Single<SocialAuthData> {
        return authRepository.authWithSberbank(
            sberbankAuthorizationResult.code,
            sberbankAuthConfigsWithPkce.sberbankPkce.codeVerifier,
            sberbankAuthorizationResult.state
        )
            .doOnSuccess { socialAuthData ->
                with(clientRepository.getLocationSettings()) {
                    authToken = socialAuthData.authToken
                    setPhoneNumber(socialAuthData.phoneNumber)
                }
            }
            .flatMap { socialAuthData ->
                clientInteractor.loadClientInfo2(true)
                    .flatMapCompletable { paymentsInteractor.preloadPayments() }
                    .doOnComplete { analytics.logLogout() }
                    .toSingleDefault(socialAuthData)
            }
    }

    /**
     * This is a getter, so each read builds a new chain, and each subscription creates a new PKCE
     * pair through addPkce. The caller must keep the emitted value and hand it to
     * authWithSberbank, so that the code verifier sent there is the one generated here.
     */
    override val sberbankConfigsWithPkce: Single<SberbankAuthConfigsWithPkce>
        get() =
            authRepository.getSberbankAuthConfigs()
                .map { addPkce(it) }

    private fun addPkce(configs: SberbankAuthConfigs): SberbankAuthConfigsWithPkce {
        return SberbankAuthConfigsWithPkce(
            configs,
            sberbankUtils.createPkce()
        )
    }
}
