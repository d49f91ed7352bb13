/*
 * Declares two methods that return nothing, taking the existing OrderFinishedFragment and
 * OrderFinishedActivity.
 */
package com.zennomex.di2

import com.zennomex.presentation.orderfinished.OrderFinishedActivity
import com.zennomex.presentation.orderfinished.feedback.OrderFinishedFragment

interface OrderFinishedComponent {
    fun injectOrderFinishedRating(view: OrderFinishedFragment)
    fun injectOrderFinished(activity: OrderFinishedActivity)
}
