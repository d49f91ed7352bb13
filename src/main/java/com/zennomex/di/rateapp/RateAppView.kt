/*
 * View contract that lets the rate-app presenter close its dialog.
 */
package com.zennomex.di.rateapp

import com.zennomex.mvp.BaseView

interface RateAppView : BaseView {
    fun close()
}
