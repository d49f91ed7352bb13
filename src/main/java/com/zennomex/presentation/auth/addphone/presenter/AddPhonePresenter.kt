/*
 * Declares what the add-phone screen's view calls on its presenter: lifecycle steps, back and
 * offer navigation, phone edits and hint results, continuing, and handing over the social sign-in
 * data before start.
 */
package com.zennomex.presentation.auth.addphone.presenter

import com.zennomex.domain.auth.TempAuthData
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.auth.addphone.injection.AddPhoneView
import com.google.android.gms.auth.api.credentials.Credential

interface AddPhonePresenter : PresenterContract<AddPhoneView> {
    fun onEnterScreen()
    fun goBack()
    fun openPublicOffer()
    fun onCredentialRetrieved(credential: Credential?)
    fun onPhoneChanged(phoneText: String)
    fun onContinueClicked()
    fun release()
    fun setSocialAuthData(socialAuthData: TempAuthData)
    fun start()
}
