package com.zennomex.presentation.auth.phone.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.auth.phone.injection.PhoneView
import com.google.android.gms.auth.api.credentials.Credential
import ru.pelraro.auth.sdk.a_2
import ru.pelraro.auth.sdk.b_2

/**
 * Events the phone auth screen forwards to its presenter: typed or picked phone numbers, phone
 * hint results, Mail.Ru sign-in outcomes and link taps.
 */
interface PhoneAuthView : PresenterContract<PhoneView> {
    fun onPhoneNumberChanged(phone: String)

    fun onContinueClicked()

    fun onMailRuAuthSuccess(result: b_2)

    fun onMailRuLoginClicked()

    fun onMailRuAuthError(error: a_2)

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
