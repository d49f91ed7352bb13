/*
 * Declares the calls a code-entry view makes on its presenter: setup with auth data, view
 * readiness with an optional SMS source, resend, an entered code and back press.
 */
package com.zennomex.presentation.auth.code.presenter

import com.zennomex.domain.auth.TempAuthData
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.auth.CurrentAuthData
import com.zennomex.presentation.auth.SmsCodeProvider
import com.zennomex.presentation.auth.code.injection.CodeView

interface CodePresenter : PresenterContract<CodeView> {

    fun initialize(currentAuthData: CurrentAuthData, authResult: TempAuthData?)

    fun onViewReady(smsCodeProvider: SmsCodeProvider?)

    fun onResendClick()

    fun onCodeEntered(code: String)

    fun onBackPressed()
}
