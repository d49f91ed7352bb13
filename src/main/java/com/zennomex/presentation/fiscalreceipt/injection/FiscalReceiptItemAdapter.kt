/*
 * Shows fiscal receipt rows in a RecyclerView, binding each row's caption and sum to two text
 * views. Taps are reported by position to the listener given at construction. The adapter owns its
 * row list and replaces it wholesale through updateItems.
 */
package com.zennomex.presentation.fiscalreceipt.injection

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class FiscalReceiptItemAdapter(
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<FiscalReceiptItemAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private val items = ArrayList<FiscalReceiptItem>()

    /**
     * Copies the rows into the adapter's own list, so later changes to the caller's list do not
     * reach it, then redraws every row.
     */
    fun updateItems(newData: List<FiscalReceiptItem>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflateView(R.layout.item_fiscal_receipt))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fiscalReceiptItem = items[position]
        holder.titleView.text = fiscalReceiptItem.title
        holder.sumView.text = fiscalReceiptItem.sum
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val sumView: TextView = itemView.findViewById(R.id.sum)

        init {
            // adapterPosition is read at tap time, so a recycled holder reports the row it
            // currently shows.
            itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
        }
    }
}
