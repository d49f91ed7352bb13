/*
 * Cicerone screen key that builds a CanceledAnotherReasonFragment from the held OrderCanceledArgs;
 * as a data class, screens with equal args are equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.ordercanceled.OrderCanceledArgs
import com.zennomex.presentation.ordercanceled.anotherreason.view.CanceledAnotherReasonFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class CanceledAnotherReasonScreen(
    private val args: OrderCanceledArgs
): SupportAppScreen() {

    override fun getFragment() = CanceledAnotherReasonFragment.newInstance(args)
}
