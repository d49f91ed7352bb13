/*
 * Declares the calls a referral presenter uses to drive the screen: title, code, sharing,
 * messages, the error panel, progress, scroll visibility and the description panel.
 * ReferralFragment implements each call by updating its widgets.
 */
package com.zennomex.presentation.referral.view

import com.zennomex.mvp.BaseView

interface ReferralView : BaseView {
    fun setScreenTitle(title: String)
    fun showReferralCode(code: String)
    fun shareReferralCode(code: String)
    override fun showMessage(message: String)
    fun showError(title: String, description: String)
    fun hideError()
    fun setProgressVisible(visible: Boolean)
    fun setScrollViewVisible(visible: Boolean)
    fun showDescriptions(shortDescription: String, fullDescription: String)
    fun expandDescription()
    fun setDescriptionExpanded(expanded: Boolean)
}
