/*
 * Dialog showing an order's price breakdown, built through newInstance with the entity stored as a
 * Parcelable argument. onCreate injects the presenter and hands it the entity, and onCreateView
 * inflates the item list and the total view. onViewCreated then attaches the presenter, configures
 * the dialog and calls start, which renders back through showItems and showTotalPrice. The
 * presenter is detached in onDestroyView and the data component is cleared in onDestroy, which
 * pairs with the injection in onCreate. Releasing the back key is reported to
 * presenter.onCloseRequested, and close delegates to DialogUtils.closeDialog.
 */
package com.zennomex.di.controller.inject

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailItemEntity
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.di.controller.ServiceImpl
import com.zennomex.util.DialogUtils
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class OrderPriceDetailDialog : BaseDialogFragment(), OrderPriceDetailView {
    @Inject
    lateinit var presenter: ServiceImpl
    private lateinit var itemList: RecyclerView
    private lateinit var totalPrice: TextView
    private lateinit var itemAdapter: OrderPriceDetailItemAdapter

    companion object {
        private const val KEY_ORDER_PRICE_DETAIL = "key_order_price_detail"

        @JvmStatic
        fun newInstance(orderPriceDetail: OrderPriceDetailEntity): OrderPriceDetailDialog {
            val dialog = OrderPriceDetailDialog()

            val args = Bundle().apply {
                putParcelable(KEY_ORDER_PRICE_DETAIL, orderPriceDetail)
            }

            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because presenter is lateinit and is used just below.
        ComponentProvider.getDataComponent().injectData(this)
        // A missing argument fails at once with an IllegalArgumentException naming the key and the
        // expected type, rather than leaving the presenter without data.
        val orderPriceDetail = arguments
            ?.getParcelable<OrderPriceDetailEntity>(KEY_ORDER_PRICE_DETAIL)
            ?: throw IllegalArgumentException("${javaClass.name} requires argument with key $KEY_ORDER_PRICE_DETAIL"
                    + " of type ${OrderPriceDetailEntity::class.java.name}")

        presenter.setOrderPriceDetail(orderPriceDetail)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_order_price_detail, container)
        itemList = view.findViewById(R.id.order_price_detail_item_list)
        // The list, adapter and total view must be ready here because presenter.start in
        // onViewCreated calls showItems and showTotalPrice straight away.
        itemList.layoutManager = LinearLayoutManager(view.context)
        itemAdapter = OrderPriceDetailItemAdapter()
        itemList.adapter = itemAdapter
        totalPrice = view.findViewById(R.id.total_price)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearDataComponent()
    }

    override fun onDestroyView() {
        // Pairs with the attach call in onViewCreated, so each created view is attached once and
        // detached once.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // savedPresenterState comes from BaseDialogFragment and lets the presenter restore what
        // savePresenterState stored.
        presenter.attach(this, savedPresenterState)
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Consumes only the ACTION_UP of the back key and hands closing to the presenter;
            // every other key or action returns false and goes on to default handling.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    presenter.onCloseRequested()
                    true
                } else {
                    false
                }
            }
            window?.apply {
                // A transparent window background and a full-width, wrap-content size let the
                // inflated layout define the dialog's visible shape.
                decorView.background = ColorDrawable(Color.TRANSPARENT)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // Called last, after attach, so the presenter has a view when it renders.
        presenter.start()
    }

    override fun showItems(orderPriceDetailItems: List<OrderPriceDetailItemEntity>) {
        itemAdapter.setItems(orderPriceDetailItems)
        // The whole list is redrawn after each replacement, with no per-item change tracking.
        itemAdapter.notifyDataSetChanged()
    }

    override fun showTotalPrice(price: String) {
        totalPrice.text = price
    }

    override fun close() {
        DialogUtils.closeDialog(this)
    }
}
