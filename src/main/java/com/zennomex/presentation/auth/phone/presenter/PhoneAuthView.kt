/*
 * Declares the contract for a phone sign-in screen, extending PresenterContract for PhoneView. It
 * covers phone number entry, SMS code request and retry, verification errors, country selection,
 * credential hints, deep links, progress and lifecycle calls; no call order is set here.
 */
package com.zennomex.presentation.auth.phone.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.auth.phone.injection.PhoneView
import com.google.android.gms.auth.api.credentials.Credential
import ru.pelraro.auth.sdk.MailIdAuthError
import ru.pelraro.auth.sdk.MailIdAuthResult

interface PhoneAuthView : PresenterContract<PhoneView> {
    fun setPhoneNumber(phoneText: String)

    fun showPhoneEditor()

    fun showSmsCodeRequest(result: MailIdAuthResult)

    fun hideRetrySms()

    fun showVerificationError(error: MailIdAuthError)

    fun showSmsCodeScreen()

    fun showCountrySelection()

    fun onCredentialRetrieved(credential: Credential?)

    fun showPhone(deepLink: String?)

    fun showNextScreen()

    fun hideProgress()

    fun release()

    fun requestHint()

    fun start()
}
