/*
 * Cicerone screen key that builds a FiscalReceiptFragment from the held FiscalReceiptArgs; screens
 * with equal args compare equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.entity.FiscalReceiptArgs
import com.zennomex.presentation.fiscalreceipt.di.FiscalReceiptFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class FiscalReceiptScreen(
    private val args: FiscalReceiptArgs
): SupportAppScreen() {

    override fun getFragment() = FiscalReceiptFragment.newInstance(args)
}
