/*
 * Lists legal info links by title and passes the tapped link to a LegalInfoListener. setItems
 * fills the list that getItemCount and binding read. Each view holder registers itself as its
 * row's click listener when created, so a tap looks up the item by the row's current adapter
 * position.
 */
package com.zennomex.presentation.donation.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.LegalInfoLinkEntity
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class LegalInfoAdapter(
    private val listener: LegalInfoListener
) : RecyclerView.Adapter<LegalInfoAdapter.LegalInfoViewHolder>() {

    private val items = ArrayList<LegalInfoLinkEntity>()

    override fun onBindViewHolder(holder: LegalInfoViewHolder, position: Int) {
        holder.titleView.text = items[position].title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegalInfoViewHolder {
        return LegalInfoViewHolder(
            parent.inflateView(R.layout.item_donation_legal_info_link)
        )
    }

    /**
     * Copies the given links, replacing earlier ones; the adapter keeps its own list.
     */
    fun setItems(data: List<LegalInfoLinkEntity>) {
        items.clear()
        items.addAll(data)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface LegalInfoListener {

        fun onLegalInfoSelected(link: LegalInfoLinkEntity)
    }

    inner class LegalInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val titleView: TextView = itemView.findViewById(R.id.text)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val adapterPosition = adapterPosition
            // A row without an adapter position, such as one being removed, ignores the tap, so
            // items is never indexed with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            listener.onLegalInfoSelected(items[adapterPosition])
        }
    }
}
