/*
 * Shows a list of coupon conditions in a RecyclerView. Each row gives a name and a value, and the
 * value's text colour marks whether the condition is expired. Callers push a whole list through
 * setConditions, and binding then reads only from the adapter's own list.
 */
package com.zennomex.presentation.coupon.couponinfo.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennomex.presentation.coupon.status.CouponCondition
import com.zennomex.util.ResourceProvider
import com.zennomex.util.inflateView
import com.zennomex.navigation.BaseViewHolder

import pro.taxi777.Taxi777.R

class CouponInfoAdapter(
    resourceUtils: ResourceProvider
) : RecyclerView.Adapter<CouponInfoAdapter.ConditionViewHolder>() {

    /**
     * Both colours are resolved once at construction, so every row shares the same two values.
     */
    private val validColor = resourceUtils.getColor(R.color.coupon_condition_valid)
    private val invalidColor = resourceUtils.getColor(R.color.coupon_condition_invalid)

    /**
     * The adapter's own list of rows. setConditions copies the given items into it, so later
     * changes to the caller's list do not reach the rows until setConditions is called again.
     */
    private val conditions = mutableListOf<CouponCondition>()

    override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
        holder.bind(conditions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder {
        return ConditionViewHolder(
            parent.inflateView(R.layout.item_coupon_condition)
        )
    }

    fun setConditions(data: List<CouponCondition>) {
        conditions.clear()
        conditions.addAll(data)
        // The whole list is redrawn because no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return conditions.size
    }

    /**
     * Declared inner so that bind can read the outer adapter's two colours.
     */
    inner class ConditionViewHolder(itemView: View) : BaseViewHolder<CouponCondition>(itemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.name)
        private val valueView = itemView.findViewById<TextView>(R.id.value)

        fun bind(item: CouponCondition) {
            nameView.text = item.name
            valueView.text = item.value

            // Both branches set a colour because a recycled holder would otherwise keep the colour
            // of the row it showed before.
            if (item.isExpired) {
                valueView.setTextColor(invalidColor)
            } else {
                valueView.setTextColor(validColor)
            }
        }
    }
}
