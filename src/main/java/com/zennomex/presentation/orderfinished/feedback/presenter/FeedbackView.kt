/*
 * Contract for the finished-order feedback screen, bound to OrderFinishedView and also receiving
 * tip and reason selection callbacks. It shows order data, price, bonus, rating and reasons,
 * toggles or hides the donation, switches the loading state, and handles back, retry and donation
 * clicks.
 */
package com.zennomex.presentation.orderfinished.feedback.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.entity.OrderFinishedData
import com.zennomex.presentation.orderfinished.feedback.OrderFinishedView
import com.zennomex.presentation.orderfinished.feedback.adapters.FeedbackReasonsAdapter
import com.zennomex.presentation.orderfinished.feedback.adapters.TipsAdapter

interface FeedbackView : PresenterContract<OrderFinishedView>, TipsAdapter.TipSelectListener, FeedbackReasonsAdapter.SelectionListener {

    fun showOrderData(orderData: OrderFinishedData)
    fun showBonus(bonus: Int)
    fun showPrice(price: Int)
    fun showRating(rating: Float)
    fun showRatingDialog()

    fun showRatingReasons(tripRating: Int, phone: String)

    fun setDonationEnabled(donationEnabled: Boolean)
    fun hideDonation()

    fun onBackPressed()

    fun showFeedbackScreen()

    fun showLoadingState()
    fun hideLoadingState()

    fun onRetryClicked()
    fun onDonationClicked()

    fun release()
    fun start()
}
