package com.zennomex.presentation.addcard.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.addcard.view.AddCardView

interface AddCardPresenter : PresenterContract<AddCardView> {
    fun onCardNumberChanged(addCardFormUrl: String?)
    /**
     * Called from both WebView onReceivedError overloads; url is null when the failing request is
     * unknown.
     */
    fun onCardDataEntered(errorMessage: String, url: String?)
    fun onExpiryChanged(url: String?)
    /** Clears the saved add-card form state. */
    fun onSaveClicked()
    /** Called when a page of the add-card form starts loading. */
    fun onHolderNameChanged(addCardFormUrl: String?)
    /** Reloads the add-card form. */
    fun onBackClicked()

    fun start()
}
