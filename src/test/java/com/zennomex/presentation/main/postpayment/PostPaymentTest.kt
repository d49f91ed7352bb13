/*
 * Drives recovery after a failed charge. The rider binds two cards and makes the first one the
 * payment, and only then is the order placed and advanced until the app reports OW. Next the first
 * card is unbound, so the following advance leaves the order at NP on the backend. The main
 * activity must then show the post-payment sheet, where the second card's row is clicked and the
 * bottom button pressed. The backend is expected to mark the order CP. Setting the card before the
 * order and unbinding it only after OW is what makes that advance fail to charge.
 */
package com.zennomex.presentation.main.postpayment

import com.zennomex.presentation.main.mainfragment.view.PaymentTypeAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.bindCard
import com.zennomex.di.paymenttype.PaymentsInteractor
import com.zennomex.entity.OrderStatus
import com.zennomex.dialogByTag
import com.zennomex.fromGraph
import com.zennomex.idleUntil
import com.zennomex.orderService
import com.zennomex.placeOrder
import com.zennomex.presentation.main.MainActivity
import com.zennomex.signIn
import com.zennomex.unbindCard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J27: the card of a finished trip is gone, the charge fails; the post-payment sheet pays with another card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PostPaymentTest : AppTest() {

    @Test
    fun failedPaymentPaidWithAnotherCard() {
        signIn(app, backend, "+79161234567")
        val gone = bindCard(app, backend, "4111111111111111")
        val other = bindCard(app, backend, "5555555555554444")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val payments = fromGraph<PaymentsInteractor>("paymentsInteractor")
        // Each call reads the current payment list once and keeps only the two card-like types, so
        // every check sees the newest list rather than an earlier snapshot.
        fun cards() = payments.observePayments().blockingFirst().filter { it.paymentType == PaymentType.CREDIT_CARD || it.paymentType == PaymentType.GOOGLE_PAY }
        idleUntil(20) { cards().count { it.paymentType == PaymentType.CREDIT_CARD } == 2 }
        orderService(app).payForOrder(cards().first { it.cardInfo?.id == gone }, false).blockingGet()
        val orderId = placeOrder(app)
        // After these four advances the test waits for the app itself to see OW, so the card is
        // removed only once the trip is at that stage.
        repeat(4) { backend.advanceOrder(orderId) }
        idleUntil(20) { orderService(app).activeOrder?.status == OrderStatus.OW }
        unbindCard(app, backend, gone)
        backend.advanceOrder(orderId)
        assertEquals("NP", backend.orderStatus(orderId))

        idleUntil(20) { activity.dialogByTag("TAG_POST_PAYMENT_DIALOG")?.view != null }
        val sheet = activity.dialogByTag("TAG_POST_PAYMENT_DIALOG")!!.requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.payments_list)
        // the rows as the sheet shows them (payments may load again meanwhile)
        @Suppress("UNCHECKED_CAST")
        fun shown() = PaymentTypeAdapter::class.java.getDeclaredField("payments").apply { isAccessible = true }.get(list.adapter) as List<PaymentInfo>
        idleUntil(20) { shown().any { it.cardInfo?.id == other } }
        // Measuring and laying out the list by hand gives it bounds, so
        // findViewHolderForAdapterPosition can return a bound holder for the chosen index rather
        // than null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(shown().indexOfFirst { it.cardInfo?.id == other })!!.itemView.performClick()
        sheet.findViewById<android.view.View>(R.id.post_payment_bottom_button).performClick()
        idleUntil(20) { backend.orderStatus(orderId) == "CP" }
    }
}
