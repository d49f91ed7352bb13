/*
 * Contract the settings presenter uses to drive the notifications screen. For each channel it can
 * set the checked or enabled state, show the linked address or phone, or reset to the plain label.
 * It can also open a URL, and as a VoidCallback it offers run().
 */
package com.zennomex.presentation.profile.injection

import com.zennomex.mvp.BaseView
import com.zennomex.navigation.VoidCallback

interface NotificationsSettingsView : BaseView, VoidCallback {
    fun setMarketingEmailEnabled(isEnabled: Boolean)
    fun resetMarketingEmail()
    fun setMarketingSmsChecked(isChecked: Boolean)
    fun setEmailInvoiceEnabled(isEnabled: Boolean)
    fun setEmailInvoiceChecked(isChecked: Boolean)
    fun setMarketingSmsEnabled(isEnabled: Boolean)
    fun showEmailInvoiceAddress(email: String)
    fun resetMarketingSms()
    fun showMarketingSmsPhone(phone: String)
    fun openUrl(url: String, title: String)
    fun showMarketingEmailAddress(email: String)
    fun resetEmailInvoice()
    fun setMarketingEmailChecked(isChecked: Boolean)

    /**
     * The push channel has only a checked setter, with no enabled, show or reset call.
     */
    fun setMarketingPushChecked(isChecked: Boolean)
}
