/*
 * Displays a collapsing-toolbar screen listing the fiscal receipts passed in as fragment
 * arguments. onCreate injects the presenter and gives it the receipt URLs. onCreateView builds the
 * toolbar and the list, with the presenter itself as the adapter's click listener. onViewCreated
 * attaches this view and calls start, and the presenter sends rows back through
 * showFiscalReceipts. The home button and row taps go to the presenter, which handles navigation.
 */
package com.zennomex.presentation.fiscalreceipt.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptUrl
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.fiscalreceipt.presenter.FiscalReceiptPresenter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.setTitleTypeface
import com.zennomex.util.tintToolbarIcons
import com.google.android.material.appbar.CollapsingToolbarLayout
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class FiscalReceiptListFragment : BaseFragment(), FiscalReceiptListView {
    companion object {
        fun newInstance(data: List<FiscalReceiptUrl>) =
            FiscalReceiptListFragment().apply {
                arguments = Bundle().apply {
                    // onCreate reads the same key back; the receipts must be Parcelable to go into
                    // this array.
                    putParcelableArray(
                        "key_fiscal_receipts", data.toTypedArray()
                    )
                }
            }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var fiscalReceiptItemList: RecyclerView

    private lateinit var fiscalReceiptItemAdapter: FiscalReceiptItemAdapter

    @Inject
    lateinit var presenter: FiscalReceiptPresenter

    @Inject
    lateinit var resourceUtils: ResourceProvider

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first, because the presenter is used just below.
        ComponentProvider.getFiscalReceiptComponent()
            .injectFiscalReceiptList(this)
        setHasOptionsMenu(true)

        // If the fragment was created without these arguments, an IllegalArgumentException is
        // thrown here.
        val receiptUrls = arguments?.getParcelableArray("key_fiscal_receipts")?.toList()
            ?: throw IllegalArgumentException("${FiscalReceiptListFragment::class.java} requires list of fiscal receipts")
        // The array's static element type is Parcelable, so the list is cast back to the type that
        // newInstance wrote.
        @Suppress("UNCHECKED_CAST")
        presenter.setReceiptUrls(receiptUrls as List<FiscalReceiptUrl>)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // toolbar is assigned in onCreateView; because it is lateinit, this throws if the menu is
        // built before then.
        toolbar.tintToolbarIcons(R.color.dark_grey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_fiscal_receipt_list,
            container,
            false
        ).apply {
            toolbar = findViewById(R.id.toolbar)
            collapsingToolbar = findViewById(R.id.toolbar_layout)
            fiscalReceiptItemList = findViewById(R.id.receipts_item_list)
        }
        collapsingToolbar.setTitleTypeface(resourceUtils.loadTypeface(
            "fonts/RobotoBold.ttf"))
        attachToolbar(toolbar)

        val layoutManager = LinearLayoutManager(fiscalReceiptItemList.context)
        val dividerItemDecoration = DividerItemDecoration(
            fiscalReceiptItemList.context,
            layoutManager.orientation
        )
        dividerItemDecoration.setDrawable(resourceUtils.getDrawable(R.drawable.receipt_item_divider_background))
        // The presenter doubles as the click listener, so row taps reach its onItemClick with the
        // tapped position.
        fiscalReceiptItemAdapter = FiscalReceiptItemAdapter(presenter)
        fiscalReceiptItemList.apply {
            this.layoutManager = layoutManager
            this.adapter = fiscalReceiptItemAdapter
            // Declares that adapter content changes never alter the list's own size, so
            // RecyclerView need not relayout itself for them.
            this.setHasFixedSize(true)
            this.addItemDecoration(dividerItemDecoration)
        }

        // Pushes the toolbar down by the top system inset, so an inset of 24px gives a 24px top
        // margin. The insets are then consumed so child views do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = insets.systemWindowInsetTop
            toolbar.layoutParams = lp

            insets.consumeSystemWindowInsets()
        }

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for insets again now that the view exists, so the listener above runs.
        ViewCompat.requestApplyInsets(view)
        // Attach must precede start, since start only shows rows on an attached view.
        presenter.attach(this, savedInstanceState)
        presenter.start()
    }

    override fun showFiscalReceipts(items: List<FiscalReceiptItem>) {
        fiscalReceiptItemAdapter.updateItems(items)
    }
}
