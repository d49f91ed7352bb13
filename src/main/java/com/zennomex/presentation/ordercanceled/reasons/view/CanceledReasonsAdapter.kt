/*
 * Shows a list of cancellation reasons, one text label per row, and reports the item of a tapped
 * row to the listener given at construction. The adapter keeps its own copy of the items.
 * replaceItems swaps the whole list and redraws every row. Each view holder reads from that same
 * list both when binding and when clicked.
 */
package com.zennomex.presentation.ordercanceled.reasons.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class CanceledReasonsAdapter(
    private val listener: OnReasonClickListener
) : RecyclerView.Adapter<CanceledReasonsAdapter.ReasonViewHolder>() {

    interface OnReasonClickListener {

        fun onReasonClicked(canceledReasonsItem: CanceledReasonsItem)
    }

    private val items = arrayListOf<CanceledReasonsItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        return ReasonViewHolder(parent.inflateView(R.layout.item_canceled_reasons))
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.label.text = items[position].text
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call.
     */
    fun replaceItems(items: List<CanceledReasonsItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    inner class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val label: TextView = itemView.findViewById(R.id.label)

        override fun onClick(v: View) {
            adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                listener.onReasonClicked(items[adapterPosition])
            }
        }

        init {
            itemView.setOnClickListener(this)
        }
    }

}
