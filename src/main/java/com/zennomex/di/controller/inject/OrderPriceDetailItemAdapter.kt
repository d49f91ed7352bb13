/*
 * Adapter listing price-detail items, each bound into a multi-line row with a label, a value and
 * an optional subtext. setItems replaces the single backing list in place but does not notify the
 * RecyclerView, so the caller must do so, as OrderPriceDetailDialog.showItems does with
 * notifyDataSetChanged.
 */
package com.zennomex.di.controller.inject

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailItemEntity
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.clearAddAll
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class OrderPriceDetailItemAdapter : RecyclerView.Adapter<OrderPriceDetailItemAdapter.ItemViewHolder>() {
    private val items = mutableListOf<OrderPriceDetailItemEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent.inflateView(R.layout.item_order_price_detail_item_multi_line))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(orderPriceDetailItems: List<OrderPriceDetailItemEntity>) {
        items.clearAddAll(orderPriceDetailItems)
    }

    /**
     * Row holder that looks up its three text views once at creation and reuses them on every
     * bind.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val text: TextView = itemView.findViewById(R.id.text)
        private val value: TextView = itemView.findViewById(R.id.value)
        private val subText: TextView = itemView.findViewById(R.id.sub_text)

        fun bind(orderPriceDetailItem: OrderPriceDetailItemEntity) {
            text.text = orderPriceDetailItem.text
            value.text = orderPriceDetailItem.value

            subText.apply {
                text = orderPriceDetailItem.subtext
                // The subtext line is visible only when subtext is non-null and not blank; for
                // example, null or a lone space hides it while "km" shows it.
                changeVisibilityIfNeed(orderPriceDetailItem.subtext.isNullOrBlank().not())
            }
        }
    }
}
