/*
 * Drives the rate-the-app screen. Each answer or back press logs an event through AppLogger and
 * closes the view, and only the "yes" answer then opens the store page. On its first run, start()
 * stores the current time as the rate-app timestamp.
 */
package com.zennomex.presentation.rateapp.presenter

import com.zennomex.preferences.AppPrefs
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.di.rateapp.RateAppView
import com.zennomex.util.DeviceHelper
import com.evernote.android.state.State
import timber.log.Timber

class RateAppPresenterImpl(
        private val appPrefs: AppPrefs,
        private val appUtils: DeviceHelper,
        private val analytics: AppLogger
) : BasePresenter<RateAppView>(), RateAppPresenter {

    /**
     * Saved and restored by the StateSaver class, so a recreated screen does not store the
     * timestamp again.
     */
    @State
    var viewStartedFirstTime = true

    override fun onRateYes() {
        Timber.d("Rate app: yes")
        analytics.logWelcomeShown()
        // view is nullable, so close is skipped when the view is detached, but the store page
        // opens anyway.
        view?.close()
        appUtils.openPlayStore("com.example.rideapp")
    }

    override fun onBackClicked() {
        Timber.d("Rate app: back")
        analytics.logEmergencyCalled()
        view?.close()
    }

    override fun onRateNo() {
        Timber.d("Rate app: no")
        analytics.logEmergencyCalled()
        view?.close()
    }

    override fun start() {
        Timber.d("View started. First time: %b", viewStartedFirstTime)
        if (viewStartedFirstTime) {
            // The flag is cleared before logging, so a second start() on this presenter skips the
            // block.
            viewStartedFirstTime = false
            analytics.logRefreshed()
            appPrefs.setRateAppTimestamp(System.currentTimeMillis())
        }
    }
}
