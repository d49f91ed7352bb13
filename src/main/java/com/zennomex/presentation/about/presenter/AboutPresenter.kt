package com.zennomex.presentation.about.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.about.view.AboutView

/**
 * Contract for business logic with about information.
 */
interface AboutPresenter : PresenterContract<AboutView> {
    /**
     * Loads the list of about items.
     */
    fun onResume()

    /**
     * Opens own app page in Google Play.
     */
    fun openOwnAppStore()

    /**
     * Shows the app version and update state, then loads the about items.
     */
    fun start()

    /**
     * Fires when item is clicked.
     *
     * @param position index of clicked item in list.
     */
    fun onItemClick(position: Int)
}
