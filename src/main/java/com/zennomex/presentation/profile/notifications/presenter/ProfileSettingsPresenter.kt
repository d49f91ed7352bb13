/*
 * Declares what the notification settings screen can ask of its presenter: going back, toggling
 * the four notification options, starting change saving and opening the public offer.
 */
package com.zennomex.presentation.profile.notifications.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.profile.injection.NotificationsSettingsView

interface ProfileSettingsPresenter : PresenterContract<NotificationsSettingsView> {
    fun goBack()
    fun setEmailInvoiceEnabled(enabled: Boolean)
    fun setMarketingPushEnabled(enabled: Boolean)
    fun setMarketingSmsEnabled(enabled: Boolean)
    fun setMarketingEmailEnabled(enabled: Boolean)
    fun start()
    fun openPublicOffer()
}
