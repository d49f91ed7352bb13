package com.zennomex.presentation.orderfinished.feedback

import com.zennomex.api.entities.PaymentInfo
import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.VoluntaryPaymentItem
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity
import com.zennomex.mvp.BaseView

/**
 * Screen contract for the finished-order feedback flow, covering rating, tips, reasons, comment,
 * voluntary payments and the apply button.
 */
interface OrderFinishedView : BaseView {

    fun showTitle(text: String)

    fun showSubtitle(text: String)

    fun showRating(stars: Int)

    fun setRatingVisible(visible: Boolean, animated: Boolean)

    fun setRatingBarEnabled(enabled: Boolean)

    fun setTipsVisible(visible: Boolean)

    fun showTipsLabel(text: String)

    fun showTipAmounts(amounts: List<Int>)

    /**
     * Position is an index into the amounts last passed to showTipAmounts.
     */
    fun showSelectedTip(position: Int)

    fun setApplyButtonText(textRes: Int)

    fun showPaymentInfo(paymentInfo: PaymentInfo)

    fun showTip(text: String)

    fun setCommentEnabled(enabled: Boolean)

    fun showReasons(reasons: List<FeedbackItem>)

    /**
     * Positions are indices into the list last passed to showReasons.
     */
    fun showSelectedReasons(positions: List<Int>)

    fun showComment(comment: String)

    fun hideContent()

    fun showProgress()

    fun showError(text: String)

    fun showMessage(text: String)

    fun showSuccess()

    /**
     * The code defaults to null, so callers can finish without a result code.
     */
    fun finish(success: Boolean, code: Int? = null)
    
    fun closeScreen()

    fun setProgressVisible(visible: Boolean)

    fun showCommentText(text: String)

    fun showEmptyState()

    fun showTotals(valueLabel: String, valueText: String, totalText: String)

    fun showVoluntaryPayments(payments: List<VoluntaryPaymentItem>)

    fun showPaymentStatus(iconUrl: String, status: String, isPayedWithPrimaryPaymentMethod: Boolean)

    fun showRetry()

    fun setApplyVisible(visible: Boolean)

    /**
     * Null is accepted when there is no price detail to show.
     */
    fun showPriceDetail(priceDetail: OrderPriceDetailEntity?)

    fun hideApplyButton()

    fun showPaymentText(paymentMethodColor: String, paymentDescription: String)

    fun setApplyEnabled(enabled: Boolean)

    fun dismiss()

    fun hideLoading()

}
