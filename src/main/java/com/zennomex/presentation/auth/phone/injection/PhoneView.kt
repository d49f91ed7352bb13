package com.zennomex.presentation.auth.phone.injection

import android.app.PendingIntent
import android.net.Uri
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.mvp.BaseView

/**
 * The phone step of sign-in: phone input with its Next button, the Mail ID and Sber ID buttons,
 * and the steps the presenter hands to the host (hint picker, bank redirect, web page).
 */
interface PhoneView : BaseView {

    /**
     * Opens the phone hint picker; the result comes back with [requestCode].
     */
    fun startHintIntent(hintIntent: PendingIntent, requestCode: Int)

    fun setNextButtonLoading(loading: Boolean)

    fun setNextButtonEnabled(enabled: Boolean)

    fun setAuthButtonsEnabled(enabled: Boolean)

    fun showAuthProgress(show: Boolean)

    fun openSberbankRedirect(redirectUri: Uri)

    fun openUrl(url: String, title: String)

    fun setPhoneText(phone: String, moveCursorToEnd: Boolean)

    fun showPhoneKeyboard()

    fun setPhoneErrorState(hasError: Boolean)

    fun setPhoneMaxLength(maxLength: Int)

    fun hideKeyboard()

    /**
     * Starts a new Mail ID sign-in, forgetting any earlier Mail ID user first.
     */
    fun logoutMailAuth()

    fun setAuthWithTextVisible(visible: Boolean)

    fun setMailIdButtonVisible(visible: Boolean)

    fun setSberIdButtonVisible(visible: Boolean)

    fun setMailIdButtonText(text: String)

    /**
     * The social sign-in is complete: the auth flow ends with this provider.
     */
    fun openAuthProvider(authProvider: AuthProvider)
}
