/*
 * Display operations the add-card presenter calls: progress, form and error visibility, loading a
 * URL and closing.
 */
package com.zennomex.presentation.addcard.view

import com.zennomex.mvp.BaseView

interface AddCardView : BaseView {
    fun hideRequestError()
    fun setProgressVisible(visible: Boolean)
    fun showError(title: String, description: String)
    fun setWebViewVisible(visible: Boolean)
    fun setErrorVisible(visible: Boolean)
    fun close()
    fun loadUrl(url: String)
}
