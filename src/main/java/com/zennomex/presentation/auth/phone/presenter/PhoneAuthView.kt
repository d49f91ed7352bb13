package com.zennomex.presentation.auth.phone.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.auth.phone.injection.PhoneView
import com.google.android.gms.auth.api.credentials.Credential
import ru.pelraro.auth.sdk.MailIdAuthError
import ru.pelraro.auth.sdk.MailIdAuthResult

/**
 * Events the phone auth screen forwards to its presenter: typed or picked phone numbers, phone
 * hint results, Mail.Ru sign-in outcomes and link taps.
 */
interface PhoneAuthView : PresenterContract<PhoneView> {
    fun onPhoneNumberChanged(phone: String)

    fun onContinueClicked()

    fun onMailRuAuthSuccess(result: MailIdAuthResult)

    fun onMailRuLoginClicked()

    fun onMailRuAuthError(error: MailIdAuthError)

    fun onBackPressed()

    fun onPhoneHintCanceled()

    fun onCredentialSelected(credential: Credential)

    fun onPhoneNumberSelected(phone: String)

    fun onLicenseAgreementClicked()

    fun onPrivacyPolicyClicked()

    fun release()

    fun onPhoneInputFocused()

    fun start()
}
