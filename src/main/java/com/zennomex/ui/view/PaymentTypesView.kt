/*
 * Lists payment methods in a vertical RecyclerView and passes item selection, item removal and
 * add-button clicks to paymentTypesViewClickListener. setPayments switches the title between a
 * choice heading and a no-methods heading and shows or hides the list and divider. setEditMode and
 * setProgressMode only set flags on the adapter.
 */
package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.presentation.main.mainfragment.view.PaymentTypeAdapter
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.setOnSingleClickListener
import pro.taxi777.Taxi777.R

class PaymentTypesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This is a color resource ID, not a resolved color. It is read from the first
     * PaymentTypesView attribute, falls back to dark_grey, and is passed to the adapter as is.
     */
    @ColorRes
    private val accentColor: Int

    private val titleView: TextView
    private val subtitleView: TextView
    private val dividerView: View
    private val addButtonView: View
    private val paymentsList: RecyclerView
    private val paymentAdapter: PaymentTypeAdapter

    interface PaymentTypesClickListener {
        fun onPaymentSelected(position: Int)
        fun onPaymentRemoved(position: Int)
        fun onAddPaymentClicked()
    }

    var paymentTypesViewClickListener: PaymentTypesClickListener? = null


    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaymentTypesView)
            accentColor = typedArray.getResourceId(
                0,
                R.color.dark_grey
            )
            typedArray.recycle()
        } else {
            accentColor = R.color.dark_grey
        }
        orientation = VERTICAL
        inflate(context, R.layout.layout_payments_choice, this)
        titleView = findViewById(R.id.payments_title)
        subtitleView = findViewById(R.id.payments_sub_title)
        dividerView = findViewById(R.id.payments_divider)
        addButtonView = findViewById(R.id.payments_add_payment_button)
        addButtonView.setOnSingleClickListener {
            paymentTypesViewClickListener?.onAddPaymentClicked()
        }

        // Adapter callbacks are relayed by position; when no listener is set they are dropped.
        paymentAdapter = PaymentTypeAdapter(object :
            PaymentTypeAdapter.PaymentTypeListener {
            override fun onItemSelect(position: Int) {
                paymentTypesViewClickListener?.onPaymentSelected(position)
            }

            override fun onItemRemove(position: Int) {
                paymentTypesViewClickListener?.onPaymentRemoved(position)
            }

        }, accentColor)
        paymentsList = findViewById(R.id.payments_list)
        paymentsList.layoutManager = LinearLayoutManager(context)
        paymentsList.adapter = paymentAdapter
    }

    private fun showNoPaymentMethods() {
        titleView.setText(R.string.no_payment_method_title)
        paymentsList.changeVisibilityIfNeed(false)
        dividerView.changeVisibilityIfNeed(false)
    }

    private fun showPaymentsChoice() {
        titleView.setText(R.string.payments_choice_title)
        paymentsList.changeVisibilityIfNeed(true)
        dividerView.changeVisibilityIfNeed(true)
    }

    fun setPayments(payments: List<PaymentInfo>, selectedPosition: Int) {
        // For an empty list the adapter is not updated, so it keeps its previous items while the
        // list is hidden; the subtitle and the add button are not touched in either case.
        if (payments.isNotEmpty()) {
            // selectedPosition goes to the adapter unchanged; nothing here checks it against the
            // size of payments.
            paymentAdapter.updatePayments(payments, selectedPosition)
            showPaymentsChoice()
        } else {
            showNoPaymentMethods()
        }
    }

    /**
     * Both setters only assign adapter properties and change nothing else in this view.
     */
    fun setEditMode(editMode: Boolean) {
        paymentAdapter.deleteMode = editMode
    }

    fun setProgressMode(progress: Boolean) {
        paymentAdapter.disabled = progress
    }
}
