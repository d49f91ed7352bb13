/*
 * Cicerone screen key that builds a CanceledReasonsFragment from the held OrderCanceledArgs; as a
 * data class, screens with equal args are equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.ordercanceled.OrderCanceledArgs
import com.zennomex.presentation.ordercanceled.reasons.view.CanceledReasonsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class CanceledReasonsScreen(
    private val args: OrderCanceledArgs
): SupportAppScreen() {

    override fun getFragment() = CanceledReasonsFragment.newInstance(args)
}
