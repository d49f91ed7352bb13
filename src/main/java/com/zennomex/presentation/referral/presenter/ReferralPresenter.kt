/*
 * Declares the referral screen's presenter contract: lifecycle and click callbacks from the view,
 * plus the launch arguments the presenter needs.
 */
package com.zennomex.presentation.referral.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.entity.ReferralArgs
import com.zennomex.presentation.referral.view.ReferralView

interface ReferralPresenter : PresenterContract<ReferralView> {

    fun onClose()

    fun start()

    fun onShareClicked()

    fun onCopyCodeClicked()

    fun onDescriptionToggleClicked()

    fun onRetry()

    var args: ReferralArgs
}
