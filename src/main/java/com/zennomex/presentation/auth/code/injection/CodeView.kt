/*
 * Contract a presenter uses to drive the code entry screen: input enabling, auth results, errors,
 * resend button, description, and clearing or filling the digits.
 */
package com.zennomex.presentation.auth.code.injection

import com.zennomex.domain.auth.AuthProvider
import com.zennomex.mvp.BaseView

interface CodeView : BaseView {

    fun setInputEnabled(enable: Boolean)

    fun showAuthError(errorResult: AuthProvider?)

    fun setResendButton(text: String, enable: Boolean)

    fun setDescription(text: String)

    fun clearCode()

    fun showError(errorMessage: String?)

    fun setCode(codeDigits: Array<String>)
}
