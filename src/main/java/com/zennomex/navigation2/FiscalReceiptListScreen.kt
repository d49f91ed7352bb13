/*
 * Cicerone screen key that builds a FiscalReceiptListFragment from a list of FiscalReceiptUrl; as
 * a data class, screens with equal lists are equal.
 */
package com.zennomex.navigation2

import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptUrl
import com.zennomex.presentation.fiscalreceipt.injection.FiscalReceiptListFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class FiscalReceiptListScreen(
    private val receipts: List<FiscalReceiptUrl>
): SupportAppScreen() {

    override fun getFragment() = FiscalReceiptListFragment.newInstance(receipts)
}
