/*
 * Shows donation values as selectable rows labelled with their percent, and reports taps to a
 * ValueSelectionListener. Selection lives in each DonationValue's isSelected flag, which binding
 * copies to the row's selected state. The adapter-wide activated flag is copied to every bound row
 * and passed along with each tap. The adapter itself never changes either flag.
 */
package com.zennomex.presentation.donation.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.DonationValue
import com.zennomex.util.ResourceProvider
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class DonationValueAdapter(
    private val listener: ValueSelectionListener,
    private val resourceUtils: ResourceProvider
) : RecyclerView.Adapter<DonationValueAdapter.ValueViewHolder>() {

    private val values = ArrayList<DonationValue>()
    /**
     * Applies to all rows at once; setActivated only stores it, so a row shows the new value when
     * it is next bound.
     */
    private var activated = true

    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        val donationValue: DonationValue = values[position]
        holder.itemView.isSelected = donationValue.isSelected
        holder.itemView.isActivated = activated
        holder.titleView.text =
            resourceUtils.getStringFormatted(R.string.percent_amount, donationValue.percent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
        return ValueViewHolder(
            parent.inflateView(R.layout.item_donation)
        )
    }

    fun setValues(data: List<DonationValue>) {
        values.clear()
        values.addAll(data)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    fun setActivated(value: Boolean) {
        activated = value
    }

    inner class ValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val titleView: TextView = itemView.findViewById(R.id.text)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // NO_POSITION means the row no longer maps to an adapter item, for example during a
            // pending layout update, so the tap is dropped instead of indexing values with -1.
            val adapterPosition = adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            // indexOfFirst returns -1 when nothing is selected, so the flag is then false for
            // every tap; with index 2 selected, tapping row 2 reports true and tapping row 0
            // reports false.
            val selectedPosition = values.indexOfFirst(DonationValue::isSelected)
            listener.onValueSelected(values[adapterPosition], adapterPosition == selectedPosition, activated)
        }
    }

    interface ValueSelectionListener {
        fun onValueSelected(value: DonationValue, selected: Boolean, activated: Boolean)
    }

}
