/*
 * Shows feedback reasons as a multi-select list in which each tapped row toggles a check icon.
 * Selection is stored as a set of adapter positions, not items. Each tap reports the full current
 * selection back to SelectionListener.
 */
package com.zennomex.presentation.orderfinished.feedback.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.FeedbackItem
import pro.taxi777.Taxi777.R

class FeedbackReasonsAdapter(private val listener: SelectionListener)
    : RecyclerView.Adapter<FeedbackReasonsAdapter.ReasonViewHolder>() {

    private val items = ArrayList<FeedbackItem>()
    /**
     * Stores positions rather than items, so these are only meaningful for the current item list.
     */
    private var selectedPositions = mutableSetOf<Int>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_order_rating_reason, parent, false)
        return ReasonViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.label
        // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned whether or not
        // a row is selected.
        holder.icon.visibility = if (selectedPositions.contains(position)) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Clears selections because old positions would otherwise point at different reasons. Neither
     * setter notifies the adapter, so the caller has to trigger a rebind for changes to appear.
     */
    fun setItems(items: List<FeedbackItem>) {
        this.items.clear()
        this.items.addAll(items)
        this.selectedPositions.clear()
    }

    fun setSelectedPositions(selectedPositions: List<Int>) {
        this.selectedPositions.clear()
        this.selectedPositions.addAll(selectedPositions)
    }

    inner class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val label: TextView = itemView.findViewById(R.id.text)
        val icon: ImageView = itemView.findViewById(R.id.icon_selected)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while a pending layout has not yet placed this
            // holder, and indexing with it would be invalid.
            if (position == RecyclerView.NO_POSITION) return
            val currentlySelected = selectedPositions.contains(position)
            if (currentlySelected) {
                selectedPositions.remove(position)
            } else {
                selectedPositions.add(position)
            }
            // Sends a snapshot copy so the listener cannot change the adapter's set. For example,
            // if rows {0, 2} are selected and row 2 is tapped, the listener receives [0] and only
            // row 2 rebinds.
            listener.onSelectionChanged(selectedPositions.toList())
            notifyItemChanged(position)
        }

    }

    interface SelectionListener {
        fun onSelectionChanged(positions: Collection<Int>)
    }

}
