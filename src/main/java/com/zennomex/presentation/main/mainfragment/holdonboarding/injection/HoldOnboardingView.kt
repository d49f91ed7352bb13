/*
 * Lets the presenter set the sheet's description text and close it.
 */
package com.zennomex.presentation.main.mainfragment.holdonboarding.injection

import com.zennomex.mvp.BaseView

interface HoldOnboardingView : BaseView {
    fun close()
    fun showDescription(text: String)
}
