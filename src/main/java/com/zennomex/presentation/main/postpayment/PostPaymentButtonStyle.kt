/*
 * Sets how the post-payment bottom button looks: hidden, default, secondary, or showing a given
 * title text.
 */
package com.zennomex.presentation.main.postpayment

sealed class PostPaymentButtonStyle {

    object ButtonNone : PostPaymentButtonStyle()

    class ButtonTitled(val title: String) : PostPaymentButtonStyle()

    object ButtonDefault : PostPaymentButtonStyle()

    object ButtonSecondary : PostPaymentButtonStyle()

}
