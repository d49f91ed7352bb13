/*
 * The calls the about presenter makes on its screen: button style, version text, clipboard, links,
 * toasts and list state.
 */
package com.zennomex.presentation.about.view

import com.zennomex.mvp.BaseView

interface AboutView : BaseView {
    fun showRateAppButton()
    fun showUpdateAppButton()

    fun showVersion(text: String)

    fun copyFirebaseToken(token: String, description: String)

    fun openUrl(url: String, title: String)

    fun showToast(message: String)

    fun renderState(state: AboutState)
}
