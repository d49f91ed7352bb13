/*
 * Cicerone screen key that builds an OrderFinishedFragment from OrderFinishedData; screens with
 * equal data compare equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.entity.OrderFinishedData
import com.zennomex.presentation.orderfinished.feedback.OrderFinishedFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class OrderFinishedMainScreen(
    private val data: OrderFinishedData
): SupportAppScreen() {

    override fun getFragment() = OrderFinishedFragment.newInstance(data)
}
