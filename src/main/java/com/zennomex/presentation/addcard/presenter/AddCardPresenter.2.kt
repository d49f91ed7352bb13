package com.zennomex.presentation.addcard.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.addcard.view.AddCardView

/**
 * Presenter contract for the add-card screen, attached to an AddCardView.
 */
public interface AddCardPresenter : PresenterContract<AddCardView> {
    fun onBackClicked()

    fun onCardDataEntered(cardNumber: String, expiry: String)

    fun onCardNumberChanged(cardNumber: String)

    fun onCreateCardToken()

    fun onExpiryChanged(expiry: String)

    fun onHolderNameChanged(holderName: String)

    fun start()
}
