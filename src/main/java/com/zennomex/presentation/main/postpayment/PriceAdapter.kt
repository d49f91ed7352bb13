/*
 * Shows title and price text pairs in a RecyclerView, one item_payment_price row per pair. setData
 * replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound from the
 * new pairs.
 */
package com.zennomex.presentation.main.postpayment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class PriceAdapter : RecyclerView.Adapter<PriceAdapter.PriceViewHolder>() {

    /**
     * The adapter's own list: setData copies the caller's entries into it, so later changes to the
     * caller's list do not show until setData is called again.
     */
    private val data = ArrayList<Pair<String, String>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PriceViewHolder(parent.inflateView(R.layout.item_payment_price))

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) =
        holder.bind(data[position])

    fun setData(newData: List<Pair<String, String>>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    /**
     * Looks up its two text views once, when the holder is created, so bind only sets text on rows
     * that are reused.
     */
    inner class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val priceView: TextView = itemView.findViewById(R.id.price)

        /**
         * The pair's first value goes to the title view and its second to the price view.
         */
        fun bind(priceData: Pair<String, String>) {
            titleView.text = priceData.first
            priceView.text = priceData.second
        }
    }
}
