/*
 * Declares three methods that return nothing, taking the existing FiscalReceiptActivity,
 * FiscalReceiptListFragment and FiscalReceiptFragment.
 */
package com.zennomex.di2

import com.zennomex.presentation.fiscalreceipt.FiscalReceiptActivity
import com.zennomex.presentation.fiscalreceipt.di.FiscalReceiptFragment
import com.zennomex.presentation.fiscalreceipt.injection.FiscalReceiptListFragment

interface FiscalReceiptComponent {
    fun injectFiscalReceipt(activity: FiscalReceiptActivity)
    fun injectFiscalReceiptList(view: FiscalReceiptListFragment)
    fun injectFiscalReceiptFragment(view: FiscalReceiptFragment)
}
