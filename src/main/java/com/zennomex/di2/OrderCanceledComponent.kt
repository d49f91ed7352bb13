/*
 * Covers the order cancellation screens: the reasons list, the other-reason entry and
 * OrderCanceledActivity, each taken as an existing instance.
 */
package com.zennomex.di2

import com.zennomex.presentation.ordercanceled.OrderCanceledActivity
import com.zennomex.presentation.ordercanceled.anotherreason.view.CanceledAnotherReasonFragment
import com.zennomex.presentation.ordercanceled.reasons.view.CanceledReasonsFragment

interface OrderCanceledComponent {
    fun injectCancelReasonsView(view: CanceledReasonsFragment)
    /**
     * Takes CanceledAnotherReasonFragment, although its name resembles the method above.
     */
    fun injectCancelReasons(view: CanceledAnotherReasonFragment)
    fun injectOrderCanceled(activity: OrderCanceledActivity)
}
