/*
 * RecyclerView adapter for tariff options. updateOptions refills the full list and the selected
 * list, then redraws all rows, and each row shows its icon when its option is in the selected
 * list. Taps are only reported to the listener; nothing here changes the selection itself.
 */
package com.zennomex.presentation.main.controller.orderoptions.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.TariffOption
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.clearAddAll
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class TariffOptionsAdapter(
    private val listener: OnTariffOptionListener
) : RecyclerView.Adapter<TariffOptionsAdapter.TariffOptionViewHolder>() {

    private val tariffOptions = ArrayList<TariffOption>()
    private val selectedTariffOptions = ArrayList<TariffOption>()

    /**
     * The row count comes from tariffOptions alone, so selected entries that are not in that list
     * are never shown.
     */
    override fun getItemCount() = tariffOptions.size

    override fun onBindViewHolder(holder: TariffOptionViewHolder, position: Int) {
        holder.bind(tariffOptions[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffOptionViewHolder {
        return TariffOptionViewHolder(parent.inflateView(R.layout.item_tariff_option))
    }

    fun updateOptions(tariffOptions: List<TariffOption>, selectedTariffOptions: List<TariffOption>) {
        this.tariffOptions.clearAddAll(tariffOptions)
        this.selectedTariffOptions.clearAddAll(selectedTariffOptions)
        notifyDataSetChanged()
    }

    inner class TariffOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val icon: View = itemView.findViewById(R.id.icon)

        fun bind(item: TariffOption, listener: OnTariffOptionListener) {
            // Matching uses contains, so the equals of TariffOption decides: options [A, B, C]
            // with selected [B] show the icon on B only.
            icon.changeVisibilityIfNeed(selectedTariffOptions.contains(item))
            title.text = item.title
            // The click listener is set again on every bind because holders are recycled across
            // positions.
            itemView.setOnClickListener { listener.onTariffOptionClicked(item) }
        }
    }

    interface OnTariffOptionListener {

        fun onTariffOptionClicked(tariffOption: TariffOption)

    }

}
