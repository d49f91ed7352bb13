/*
 * Lists voluntary payment lines as title and value pairs bound straight from VoluntaryPaymentItem,
 * with no selection or click handling.
 */
package com.zennomex.presentation.orderfinished.feedback.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.VoluntaryPaymentItem
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class VoluntaryPaymentAdapter
  : RecyclerView.Adapter<VoluntaryPaymentAdapter.VoluntaryPaymentViewHolder>() {

  private val items = ArrayList<VoluntaryPaymentItem>()

  override fun onBindViewHolder(
    holder: VoluntaryPaymentViewHolder,
    position: Int
  ) {
    val item = items[position]
    holder.titleView.text = item.text
    holder.valueView.text = item.value
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoluntaryPaymentViewHolder
    = VoluntaryPaymentViewHolder(parent.inflateView(R.layout.item_donation_price))

  // Replaces the whole list and calls notifyDataSetChanged itself, so callers need no extra
  // refresh step.
  fun setItems(items: List<VoluntaryPaymentItem>) {
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = items.size

  inner class VoluntaryPaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.text)
    val valueView: TextView = itemView.findViewById(R.id.value)
  }
}
