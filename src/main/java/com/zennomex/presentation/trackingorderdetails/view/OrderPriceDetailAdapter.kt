/*
 * Flattens a formatted price breakdown into a single RecyclerView list of rows.
 * setOrderPriceDetail expands each detailed section into its individual items, keeps every other
 * section as one row, and puts a divider between neighbouring sections. getItemViewType maps each
 * row's class to a type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the title and value text views. The items list is the only state, and each call to
 * setOrderPriceDetail rebuilds it in full.
 */
package com.zennomex.presentation.trackingorderdetails.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedSectionDetailedEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedSectionEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedSectionSingleEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailItemEntity
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

internal class OrderPriceDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A mixed list of OrderPriceDetailItemEntity, section entities and DividerItem, where each
     * element's class decides its view type.
     */
    private val items: ArrayList<Any> = arrayListOf()

    fun setOrderPriceDetail(orderPriceDetailFormatted: OrderPriceDetailFormattedEntity) {
        items.clear()
        val sections = orderPriceDetailFormatted.sections

        for ((index, section) in sections.withIndex()) {
            when (section) {
                is OrderPriceDetailFormattedSectionDetailedEntity -> items.addAll(section.items)
                else -> items.add(section)
            }
            // No divider follows the last section. For example, three sections where the first is
            // detailed with two items give: item, item, divider, section, divider, section.
            if (index != sections.lastIndex) {
                items.add(DividerItem())
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Anything that is neither an item nor a single section, DividerItem included, gets type 2 and
     * is therefore shown as a divider row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is OrderPriceDetailItemEntity -> 0
            is OrderPriceDetailFormattedSectionSingleEntity -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Divider holders have nothing to bind, so a type-2 row that is not a DividerItem is also
        // left as the bare divider layout.
        if (holder is DetailViewHolder) {
            val item = items[position]
            when (item) {
                is OrderPriceDetailItemEntity -> holder.bindItem(item)
                is OrderPriceDetailFormattedSectionSingleEntity -> holder.bindSingleSection(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                DetailViewHolder(parent.inflateView(R.layout.item_order_price_detail_item_single_line))
            }
            1 -> {
                DetailViewHolder(parent.inflateView(R.layout.item_order_price_detail_formatted_section_single))
            }
            2 -> {
                DividerViewHolder(parent.inflateView(R.layout.item_order_price_detail_formatted_section_divider))
            }
            else -> {
                throw IllegalArgumentException("Unknown view type $viewType in ${OrderPriceDetailAdapter::class.java.name}")
            }
        }
    }


    /**
     * Разделитель между секциями
     */
    inner class DividerItem

    inner class DividerViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class DetailViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.text)
        private val valueView: TextView = itemView.findViewById(R.id.value)

        fun bindSingleSection(item: OrderPriceDetailFormattedSectionSingleEntity) {
            titleView.text = item.title
            valueView.text = item.value
        }

        fun bindItem(item: OrderPriceDetailItemEntity) {
            val title = item.text
            val subtext = item.subtext
            // The subtext is added after a bullet only when it has non-whitespace text; for
            // example, "Fare" and "5 km" give "Fare  •  5 km".
            titleView.text = if (subtext == null || subtext.isBlank()) {
                title
            } else {
                title + "  •  " + subtext
            }

            valueView.text = item.value
        }
    }
}
