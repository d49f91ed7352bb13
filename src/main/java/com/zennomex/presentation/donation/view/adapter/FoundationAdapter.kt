/*
 * Shows foundations page by page. setData keeps the whole list but exposes only the first five
 * through getItemCount, and showMore grows the visible window by up to five and reports the
 * inserted rows to the RecyclerView. hasMore tells callers whether any rows are still hidden. Each
 * row shows a title, a subtitle and a logo loaded by Picasso, and a tap hands the bound foundation
 * to the FoundationListener.
 */
package com.zennomex.presentation.donation.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.FoundationEntity
import com.zennomex.util.inflateView
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import pro.taxi777.Taxi777.R

class FoundationAdapter(
    private val listener: FoundationListener,
    private val picasso: Picasso
) : RecyclerView.Adapter<FoundationAdapter.FoundationViewHolder>() {

    private val items = ArrayList<FoundationEntity>()
    /**
     * Number of leading items shown; it stays between 0 and items.size.
     */
    private var visibleCount = 0

    fun hasMore(): Boolean = visibleCount < items.size

    override fun onBindViewHolder(holder: FoundationViewHolder, position: Int) {
        val item: FoundationEntity = items[position]
        holder.titleView.text = item.title
        holder.subTitleView.text = item.subTitle
        // fit scales the image to the view's measured size and centerCrop fills it. The
        // placeholder colour shows while loading and also stands in when loading fails.
        picasso
            .load(item.logoLink)
            .fit()
            .centerCrop()
            .placeholder(R.color.foundation_image_placeholder)
            .error(R.color.foundation_image_placeholder)
            .into(holder.logoView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoundationViewHolder {
        return FoundationViewHolder(parent.inflateView(R.layout.item_donation_foundation))
    }

    fun setData(data: List<FoundationEntity>) {
        items.clear()
        items.addAll(data)
        // Resets paging for each new data set: 12 foundations give 5 visible, 3 foundations give
        // 3.
        visibleCount = minOf(items.size, 5)
    }

    // Reveals the next page of up to five foundations.
    fun showMore() {
        if (visibleCount == items.size) {
            return
        }
        val start = visibleCount
        // With 12 items, 5 becomes 10 and rows 5 to 9 are inserted. Then 10 becomes 12 with two
        // rows inserted, after which the early return stops further calls.
        visibleCount = minOf(visibleCount + 5, items.size)
        notifyItemRangeInserted(start, visibleCount - start)
    }

    override fun getItemCount(): Int {
        return visibleCount
    }

    interface FoundationListener {

        fun onFoundationSelected(entity: FoundationEntity)
    }

    inner class FoundationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val logoView: RoundedImageView = itemView.findViewById(R.id.logo)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val subTitleView: TextView = itemView.findViewById(R.id.sub_title)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val adapterPosition = adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            // Adapter positions lie below visibleCount, so indexing the full list always reaches a
            // visible foundation.
            listener.onFoundationSelected(items[adapterPosition])
        }
    }
}
