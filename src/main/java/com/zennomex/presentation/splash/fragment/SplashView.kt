/*
 * Navigation and progress callbacks driven by SplashPresenter. SplashFragment implements each one
 * by starting the next activity.
 */
package com.zennomex.presentation.splash.fragment

import com.zennomex.entity.FcmFiscalReceiptData
import com.zennomex.mvp.BaseView

interface SplashView: BaseView {

    fun openSupportChat()

    fun showProgress(visible: Boolean)

    fun openChat(chatId: String)

    fun openFiscalReceipt(fcmMessageData: FcmFiscalReceiptData)

    fun openAuth()

    fun openMainWithDeeplink()
}
