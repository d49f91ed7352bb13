/*
 * Binds a list of taxi orders into rows that show the drop-off address, a status line with an
 * icon, a highlight badge and, for orders in RC status, a wait-time line. The owner fills the
 * adapter through setItems, setHighlightedIds and setSelectedPosition, which only replace internal
 * state and call no notify method, so the owner must trigger a refresh afterwards.
 * onBindViewHolder reads that state for each row. Row taps go through the holder back to
 * OnOrderClickListener with the order at the tapped position. notifyStatusChanged rebinds only the
 * rows whose order is in a given status.
 */
package com.zennomex.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.zennomex.api.entities.WaitType
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import com.zennomex.util2.DateFormatter
import com.zennomex.util2.OrderUtils
import com.zennomex.util2.PlaceUtils

import pro.taxi777.Taxi777.R

class OrdersAdapter(
        private val listener: OnOrderClickListener,
        private val timeUtils: TimeUtils,
        private val resourceUtils: ResourceProvider
) : RecyclerView.Adapter<OrdersAdapter.OrderViewHolder>() {

    /**
     * Cleared and refilled by setItems; both binding and click handling index into this list by
     * adapter position.
     */
    private val items = mutableListOf<CmOrder>()
    private val highlightedIds = mutableSetOf<String>()
    /**
     * -1 marks no selection, since no adapter position equals it.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(parent.inflateView(R.layout.item_order))
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = items[position]
        val address = order.dropOffAddress

        // The selected state is set on every bind so a recycled row does not keep the selection of
        // the order it showed before.
        holder.itemView.isSelected = position == selectedPosition

        // A missing drop-off address is shown the same way as one flagged isTellToDriver.
        if (address == null || address.isTellToDriver) {
            holder.addressView.setText(R.string.tell_to_driver)
        } else {
            holder.addressView.text = PlaceUtils.getPlaceDisplayText(address, resourceUtils)
        }

        holder.statusTextView.text = getTimeText(order)
        holder.statusMarker.background = resourceUtils.getDrawable(getStatusIconRes(order.status))
        // ASAP_R spins the marker one full turn per 1000 ms around its centre and repeats forever;
        // every other status clears the animation, because a recycled holder may still carry the
        // spin from an earlier ASAP_R row.
        when (order.status) {
            OrderStatus.ASAP_R -> {
                val animator = RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F).apply {
                    interpolator = LinearInterpolator()
                    repeatCount = Animation.INFINITE
                    duration = 1000L
                }
                holder.statusMarker.apply {
                    setAnimation(animator)
                    startAnimation(animator)
                }
            }
            else -> {
                holder.statusMarker.apply {
                    clearAnimation()
                }
            }
        }

        // The badge is shown only for orders whose id is in the set passed to setHighlightedIds.
        holder.statusBadge.changeVisibilityIfNeed(highlightedIds.contains(order.orderId))

        // For RC orders with a waitDuration of 5, free waiting reads "5 <minute_short>
        // <free_waiting>" in grey, while paid waiting reads "<paid_waiting> 5 <minute_short>" in
        // orange with the paid icon.
        if (order.status == OrderStatus.RC) {
            val isFreeWait = order.waitType == WaitType.FREE
            holder.waitMarker.changeVisibilityIfNeed(true)
            holder.waitTimeView.changeVisibilityIfNeed(true)
            holder.waitTimeView.text = if (isFreeWait)
                "${order.waitDuration} ${resourceUtils.getString(R.string.minute_short)} ${resourceUtils.getString(R.string.free_waiting)}"
            else
                "${resourceUtils.getString(R.string.paid_waiting)} ${order.waitDuration} ${resourceUtils.getString(R.string.minute_short)}"
            holder.waitMarker.background = resourceUtils.getDrawable(if (isFreeWait) R.drawable.ic_wait_free else R.drawable.ic_wait_paid)
            holder.waitTimeView.setTextColor(resourceUtils.getColor(if (isFreeWait) R.color.battleship_grey else R.color.pumpkin_orange))
        } else {
            // Both views are hidden explicitly because a recycled holder may have shown them for
            // an RC order.
            holder.waitMarker.changeVisibilityIfNeed(false)
            holder.waitTimeView.changeVisibilityIfNeed(false)
        }
    }

    /**
     * Scheduled orders show a label built from orderDate, or null when there is no date. Other
     * orders show status text.
     */
    private fun getTimeText(order: CmOrder): String? =
            if (OrderStatus.isScheduled(order.status)) {
                order.orderDate?.let { DateFormatter.formatScheduledLabel(it, resourceUtils) }
            } else {
                OrderUtils.getOrderStatusText(order, timeUtils, resourceUtils)
            }

    /**
     * ASAP_R, OW and LATER_R each get their own icon, and any other status falls back to the
     * active-order icon.
     */
    @DrawableRes
    private fun getStatusIconRes(status: OrderStatus): Int =
            when (status) {
                OrderStatus.ASAP_R -> R.drawable.ic_search_variants
                OrderStatus.OW      -> R.drawable.ic_on_a_way
                OrderStatus.LATER_R -> R.drawable.ic_scheduled_order
                else                -> R.drawable.ic_active_order
            }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<CmOrder>) {
        this.items.clear()
        this.items.addAll(items)
    }

    fun setHighlightedIds(ordersIdsDiff: Set<String>) {
        highlightedIds.clear()
        highlightedIds.addAll(ordersIdsDiff)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Each item whose status equals orderStatus is rebound, so its status text, icon and animation
     * are recomputed; items in other statuses are left alone.
     */
    fun notifyStatusChanged(orderStatus: OrderStatus) {
        items.forEachIndexed { index, order ->
            if (order.status == orderStatus) notifyItemChanged(index)
        }
    }

    interface OnOrderClickListener {
        fun onOrderClick(order: CmOrder)
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val addressView = itemView.findViewById<TextView>(R.id.order_drop_off_address)!!
        val statusTextView = itemView.findViewById<TextView>(R.id.order_status_text)!!
        val statusMarker = itemView.findViewById<ImageView>(R.id.order_status_marker)!!
        val statusBadge = itemView.findViewById<ImageView>(R.id.order_status_badge)!!
        val waitMarker = itemView.findViewById<ImageView>(R.id.wait_status_marker)!!
        val waitTimeView = itemView.findViewById<TextView>(R.id.wait_time_text)!!

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * adapterPosition is NO_POSITION when the row is being removed or the data changed before
         * layout, and the check keeps items from being indexed with -1.
         */
        override fun onClick(v: View) {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onOrderClick(items[position])
            }
        }
    }
}
