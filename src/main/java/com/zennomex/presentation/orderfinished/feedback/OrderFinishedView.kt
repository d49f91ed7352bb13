/*
 * Defines the contract a presenter uses to drive the finished-order screen: title and rating, tip
 * selection and the payment that follows, feedback reasons and comment, the voluntary payment
 * breakdown, and the order price detail. Most calls push ready-made text, lists or positions, so
 * the view only renders state it is given. Visibility calls take flags, and some take an animated
 * flag as well. Lifecycle calls such as finish, closeScreen and dismiss end the screen. Nullable
 * parameters such as the payment info, comment, toolbar text and bonus may arrive empty.
 */
package com.zennomex.presentation.orderfinished.feedback

import com.zennomex.api.entities.PaymentInfo
import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.VoluntaryPaymentItem
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity
import com.zennomex.mvp.BaseView

interface OrderFinishedView : BaseView {

    fun showTitle(title: String, subtitle: String)

    fun showPaymentText(text: String)

    fun showRating(stars: Int)

    fun setRatingVisible(visible: Boolean, animated: Boolean)

    fun setProgressVisible(visible: Boolean)

    fun setTipsVisible(visible: Boolean)

    fun showTipsLabel(text: String)

    fun showTipAmounts(amounts: List<Int>)

    fun showSelectedTip(position: Int)

    fun requestGooglePayment(requestCode: Int)

    fun showPaymentInfo(paymentInfo: PaymentInfo?)

    fun showOrderPrice(text: String)

    fun setCommentEnabled(enabled: Boolean)

    fun showReasons(reasons: List<FeedbackItem>)

    fun showSelectedReasons(positions: List<Int>)

    fun showComment(comment: String?)

    fun showPaymentButton()

    fun showProgress()

    fun showDonationExitDialog(text: String)

    fun showToolBarAction(text: String?)

    fun showSuccess()

    /**
     * The result code defaults to null, so callers may pass only the success flag.
     */
    fun finish(success: Boolean, code: Int? = null)
    
    fun closeScreen()

    fun showOrderPriceDetailButton(animated: Boolean)

    fun showCommentText(text: String)

    fun showEmptyState()

    fun showOrderInfo(title: String, date: String?, tariff: String?)

    fun showVoluntaryPayments(payments: List<VoluntaryPaymentItem>)

    fun showPaymentStatus(iconUrl: String, status: String, isPayedWithPrimaryPaymentMethod: Boolean)

    fun showDonationLoadingError()

    fun setApplyVisible(visible: Boolean)

    fun openOrderPriceDetail(priceDetail: OrderPriceDetailEntity)

    fun hideApplyButton()

    fun showBonus(text: String?)

    fun showFeedbackScene(animate: Boolean)

    fun dismiss()

    fun hideLoading()

}
