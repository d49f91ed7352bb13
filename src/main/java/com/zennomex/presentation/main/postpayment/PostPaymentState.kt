/*
 * Describes what the post-payment screen shows, and every state carries the button style its view
 * applies. Content holds the full screen data, including two optional string pairs and the payment
 * list with its selected index, and takes its button style from the caller. Selected and Titled
 * always wrap the given text in ButtonTitled. Empty hides the button, and Cleared uses the
 * secondary style.
 */
package com.zennomex.presentation.main.postpayment

import com.zennomex.api.entities.PaymentInfo

sealed class PostPaymentState(
    val buttonStyle: PostPaymentButtonStyle
) {
    class Content(
        val title: String,
        val subtitle: String,
        val firstPrice: Pair<String, String>?,
        val secondPrice: Pair<String, String>?,
        val paymentTypes: List<PaymentInfo>,
        val selectedIndex: Int,
        postPaymentBottomButtonStyle: PostPaymentButtonStyle
    ) : PostPaymentState(postPaymentBottomButtonStyle)

    class Selected(val selectedIndex: Int, mainButtonTitle: String) : PostPaymentState(
        PostPaymentButtonStyle.ButtonTitled(
            mainButtonTitle
        )
    )

    class Titled(mainButtonTitle: String) : PostPaymentState(
        PostPaymentButtonStyle.ButtonTitled(
            mainButtonTitle
        )
    )

    object Empty : PostPaymentState(PostPaymentButtonStyle.ButtonNone)
    object Cleared : PostPaymentState(PostPaymentButtonStyle.ButtonSecondary)
}
