/*
 * Lists plain text entries in a RecyclerView, one row per string, each paired with a number text
 * worked out from its position. setItems fills the backing list that getItemCount and
 * onBindViewHolder read.
 */
package com.zennomex.presentation.donation.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.util.inflateView
import com.zennomex.util2.StringUtils
import pro.taxi777.Taxi777.R

class AdvantageAdapter : RecyclerView.Adapter<AdvantageAdapter.AdvantageViewHolder>() {

    private val items = ArrayList<String>()

    override fun onBindViewHolder(holder: AdvantageViewHolder, position: Int) {
        // The number text comes from StringUtils.next applied to the zero-based position, so it
        // depends only on where the row sits, not on the item.
        holder.numberView.text = StringUtils.next(position).toString()
        holder.textView.text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvantageViewHolder {
        return AdvantageViewHolder(
            parent.inflateView(R.layout.item_donation_advantage)
        )
    }

    /**
     * Copies the given strings into the adapter's own list, replacing earlier ones; later edits to
     * the caller's list do not reach the adapter.
     */
    fun setItems(data: List<String>) {
        items.clear()
        items.addAll(data)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class AdvantageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberView: TextView = itemView.findViewById(R.id.number)
        val textView: TextView = itemView.findViewById(R.id.text)
    }
}
