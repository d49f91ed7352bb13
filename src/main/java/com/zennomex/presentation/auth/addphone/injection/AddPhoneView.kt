package com.zennomex.presentation.auth.addphone.injection

import android.app.PendingIntent
import com.zennomex.mvp.BaseView

/**
 * The add-phone step after a social sign-in that came back without a phone: the greeting with the
 * user's avatar and provider badge, and the phone input with its Next button.
 */
interface AddPhoneView : BaseView {

    fun setPhone(phone: String, moveCursorToEnd: Boolean)

    fun setNextButtonEnabled(enabled: Boolean)

    fun hideKeyboard()

    fun openWebPage(url: String, title: String)

    fun setPhoneErrorState(hasError: Boolean)

    fun setPhoneMaxLength(maxLength: Int)

    /**
     * Opens the phone hint picker; the result comes back with [requestCode].
     */
    fun requestPhoneHint(hintIntent: PendingIntent, requestCode: Int)

    fun setLoading(loading: Boolean)

    fun setScreenTitle(title: String)

    /**
     * Null leaves the placeholder.
     */
    fun loadAvatar(avatarUrl: String?)

    fun setAuthProviderIcon(iconRes: Int)

    fun setAuthProviderVisible(visible: Boolean)
}
