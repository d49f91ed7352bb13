package com.zennomex.presentation.orderfinished.feedback.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

/**
 * Shows tip amounts as single-select cells whose text is formatted through the rubles_amount
 * string. Exactly one index, or none when it is -1, is selected, and taps report the index through
 * TipSelectListener.
 */
class TipsAdapter(private val listener: TipSelectListener,
                  private val resourceUtils: ResourceProvider)
    : RecyclerView.Adapter<TipsAdapter.TipViewHolder>() {

    private val amounts = ArrayList<Int>()
    /**
     * -1 means no tip is selected, which equals RecyclerView.NO_POSITION, so the check in onClick
     * treats both the same way.
     */
    private var selectedIndex = -1

    override fun getItemCount(): Int = amounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_tips, parent, false)
        return TipViewHolder(view)
    }

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        val amount = amounts[position]
        // Setting isSelected lets a state-list background highlight the chosen cell.
        holder.itemView.isSelected = position == selectedIndex
        holder.amountView.text = resourceUtils.getStringFormatted(R.string.rubles_amount, amount)
    }

    fun setAmounts(amounts: List<Int>) {
        this.amounts.clear()
        this.amounts.addAll(amounts)
        selectedIndex = -1
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list for the highlight to
     * change.
     */
    fun selectTip(index: Int) {
        selectedIndex = index
    }

    inner class TipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val amountView: TextView = itemView.findViewById(R.id.text)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            // There is no toggle: tapping the selected tip keeps it selected. If tip 1 is selected
            // and tip 2 is tapped, the listener gets 2, and rows 1 and 2 rebind so the old
            // highlight clears.
            val prevPosition = selectedIndex
            selectedIndex = position
            listener.onTipSelected(selectedIndex)
            if (prevPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(prevPosition)
            }
            notifyItemChanged(selectedIndex)
        }
    }

    interface TipSelectListener {
        fun onTipSelected(index: Int): Unit
    }
}
