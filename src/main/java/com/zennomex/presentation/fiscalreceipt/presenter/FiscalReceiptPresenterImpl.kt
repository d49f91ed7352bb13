/*
 * Turns receipt URLs into display rows and opens one receipt on tap. Each title comes from
 * FiscalReceiptCaptions, with a ride number from countRidesUpTo, and each sum from
 * formatRublePrice. onItemClick rebuilds the caption for the same position, so the opened receipt
 * is named like its row.
 */
package com.zennomex.presentation.fiscalreceipt.presenter

import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptName
import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptUrl
import com.zennomex.mvp.BasePresenter
import com.zennomex.navigation2.FiscalReceiptScreen
import com.zennomex.presentation.entity.FiscalReceiptArgs
import com.zennomex.presentation.fiscalreceipt.injection.FiscalReceiptItem
import com.zennomex.presentation.fiscalreceipt.injection.FiscalReceiptListView
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.util2.FiscalReceiptCaptions
import com.zennomex.util2.StringUtils

class FiscalReceiptPresenterImpl(
    private val router: CallbackRegistry,
    private val resourceUtils: ResourceProvider
) : BasePresenter<FiscalReceiptListView>(), FiscalReceiptPresenter {

    /**
     * Set by setReceiptUrls; start and onItemClick throw if it was never set.
     */
    private lateinit var receiptUrls: List<FiscalReceiptUrl>

    override fun start() {
        // With no attached view, the mapping below is not evaluated and nothing is shown.
        view?.showFiscalReceipts(
            receiptUrls.mapIndexed { index, fiscalReceiptUrl ->
                FiscalReceiptItem(
                    title = FiscalReceiptCaptions.getFiscalReceiptCaption(
                        fiscalReceiptUrl.name,
                        countRidesUpTo(index),
                        resourceUtils
                    ),
                    sum = StringUtils.formatRublePrice(
                        resourceUtils,
                        fiscalReceiptUrl.amount.toDouble()
                    )
                )
            })
    }

    override fun setReceiptUrls(receiptUrls: List<FiscalReceiptUrl>) {
        this.receiptUrls = receiptUrls
    }

    override fun onItemClick(position: Int) {
        // position indexes receiptUrls directly, so rows must keep the order of this list.
        val fiscalReceiptUrl = receiptUrls[position]
        router.navigateTo(
            FiscalReceiptScreen(
                FiscalReceiptArgs(
                    htmlUrl = fiscalReceiptUrl.htmlUrl,
                    pdfUrl = fiscalReceiptUrl.pdfUrl,
                    receiptName = FiscalReceiptCaptions.getFiscalReceiptCaption(
                        fiscalReceiptUrl.name,
                        countRidesUpTo(position),
                        resourceUtils
                    )
                )
            )
        )
    }

    // Ride receipts get a number only when there is more than one of them
    private fun countRidesUpTo(position: Int): Int? {
        // RIDE and UNDEFINED both count as rides, here and in the prefix count below.
        val countRides = receiptUrls.count {
            it.name == FiscalReceiptName.RIDE || it.name == FiscalReceiptName.UNDEFINED
        }
        return if (countRides > 1) {
            // Counts rides before position, without checking the name at position itself. For
            // names RIDE, other, RIDE there are two rides, so position 2 passes 1 to
            // StringUtils.next and position 0 passes 0. A list with a single ride yields null for
            // every position.
            StringUtils.next(receiptUrls.subList(0, position).count {
                it.name == FiscalReceiptName.RIDE || it.name == FiscalReceiptName.UNDEFINED
            })
        } else null
    }

    override fun close() {
        router.exit()
    }
}
