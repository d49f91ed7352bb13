/*
 * Shows a list of payment methods in a RecyclerView, with a caption, icon and error text on each
 * row, a bonus balance on BONUS rows, and either a selection check or a trash icon. The adapter
 * keeps its own copy of the payments and the selected index, and updatePayments replaces both and
 * redraws every row. Row taps and trash taps go through dispatchSelect and dispatchRemove. These
 * pass the adapter position to the listener only in the matching mode: select outside delete mode,
 * remove inside it, and neither while disabled. Setting deleteMode or disabled redraws all rows so
 * the icons and alpha follow the new state.
 */
package com.zennomex.presentation.main.mainfragment.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.PaymentHelper
import com.zennomex.util.inflateView
import com.zennomex.util.showIfNotBlank
import com.zennomex.util.tintDrawable
import pro.taxi777.Taxi777.R

class PaymentTypeAdapter(private val listener: PaymentTypeListener?, private val tintColor: Int,
        paymentList: List<PaymentInfo> = emptyList(), selectedPosition: Int = -1
) : RecyclerView.Adapter<PaymentTypeAdapter.PaymentViewHolder>() {
    /**
     * Filled in init from a copy of paymentList, so later changes to the caller's list only show
     * after updatePayments.
     */
    private val payments: MutableList<PaymentInfo>
    /**
     * Compared with each row's adapterPosition during bind; with the default -1 no row shows the
     * check.
     */
    private var selectedPosition: Int
    var deleteMode = false
        set(deleteMode: Boolean) {
            field = deleteMode
            notifyDataSetChanged()
        }
    var disabled = false
        set(disabled: Boolean) {
            field = disabled
            notifyDataSetChanged()
        }

    /**
     * The index is not checked against the new list; one past the end simply matches no row.
     */
    fun updatePayments(payments: List<PaymentInfo>, selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        this.payments.clear()
        this.payments.addAll(payments)
        notifyDataSetChanged()
    }

    private fun dispatchSelect(position: Int) {
        // adapterPosition is NO_POSITION when a tap lands after the row's item was removed or
        // while the adapter is being refreshed, so such taps are dropped.
        if (!deleteMode && !disabled && position != RecyclerView.NO_POSITION) {
            listener?.onItemSelect(position)
        }
    }

    private fun dispatchRemove(position: Int) {
        if (deleteMode && !disabled && position != RecyclerView.NO_POSITION) {
            listener?.onItemRemove(position)
        }
    }

    /**
     * Same as calling the primary constructor with its defaults: an empty list and no selection.
     */
    constructor(listener: PaymentTypeListener?, tintColor: Int) : this(listener, tintColor, ArrayList(), -1) {}

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bind(payments[position])
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        return PaymentViewHolder(parent.inflateView(R.layout.item_payment_type))
    }

    interface PaymentTypeListener {
        fun onItemSelect(position: Int)
        fun onItemRemove(position: Int)
    }

    inner class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val captionView: TextView = itemView.findViewById(R.id.payment_item_caption)
        private val iconView: ImageView = itemView.findViewById(R.id.payment_item_icon)
        private val availableAmountView: TextView = itemView.findViewById(R.id.payment_item_available_amount)
        private val amountDividerView: ImageView = itemView.findViewById(R.id.payment_item_amount_divider)
        private val selectedIconView: ImageView = itemView.findViewById(R.id.selected_icon)
        private val trashIconView: ImageView = itemView.findViewById(R.id.trash_icon)
        private val errorView: TextView = itemView.findViewById(R.id.payment_item_error)

        fun bind(paymentInfo: PaymentInfo) {
            // For cards the caption is the PAN put into the payment_card_mask string; if cardInfo
            // or its pan is null, the plain payment name is used instead.
            if (paymentInfo.paymentType === PaymentType.CREDIT_CARD) {
                var pan: String? = null
                if (paymentInfo.cardInfo != null) {
                    pan = paymentInfo.cardInfo!!.pan
                }
                captionView.text = if (pan != null)
                    itemView.context.getString(R.string.payment_card_mask, pan)
                else
                    paymentInfo.paymentName
            } else {
                captionView.text = paymentInfo.paymentName
            }
            iconView.setImageResource(PaymentHelper.getPaymentIconRes(paymentInfo))
            // The check and the trash icon never show together, and only credit card rows get a
            // trash icon, so other payment types cannot be removed from this list.
            selectedIconView.changeVisibilityIfNeed(!deleteMode && adapterPosition == selectedPosition)
            trashIconView.changeVisibilityIfNeed(deleteMode && paymentInfo.paymentType === PaymentType.CREDIT_CARD)
            errorView.showIfNotBlank(paymentInfo.errorMessage)
            if (paymentInfo.paymentType === PaymentType.BONUS && paymentInfo.availableAmount != null) {
                availableAmountView.text = itemView.context.getString(R.string.rubles_amount, paymentInfo.availableAmount)
                availableAmountView.visibility = View.VISIBLE
                amountDividerView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the amount's space, so rows line up whether or
                // not they show a balance.
                availableAmountView.visibility = View.INVISIBLE
                amountDividerView.visibility = View.INVISIBLE
            }
            // errorView is not in this list, so an error message keeps full opacity while the
            // other views fade to 0.5.
            itemView.isEnabled = !disabled
            for (view in listOf<View>(captionView, iconView, selectedIconView, trashIconView, availableAmountView, amountDividerView)) {
                view.alpha = if (disabled) 0.5f else 1.0f
            }
        }

        /**
         * Runs once per holder. The listeners read adapterPosition at tap time, so they stay
         * correct after items move without being set again on each bind.
         */
        init {
            itemView.setOnClickListener { dispatchSelect(adapterPosition) }
            trashIconView.setOnClickListener { dispatchRemove(adapterPosition) }
            val checkDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_done)
            selectedIconView.setImageDrawable(
                    checkDrawable?.tintDrawable(itemView.context, tintColor))
        }
    }

    /**
     * Runs after the deleteMode and disabled initializers, because Kotlin runs initializers and
     * init blocks in the order they are declared.
     */
    init {
        this.payments = paymentList.toMutableList()
        this.selectedPosition = selectedPosition
    }
}
