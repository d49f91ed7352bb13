/*
 * Declares one entry point that takes an existing ReferralFragment and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.referral.view.ReferralFragment

interface ReferralComponent {
    fun injectReferral(view: ReferralFragment)
}
