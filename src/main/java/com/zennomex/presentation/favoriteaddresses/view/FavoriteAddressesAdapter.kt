/*
 * Renders saved addresses as rows, each with a caption, a description, a category icon, a
 * formatted distance and an optional arrow, and reports row clicks to a listener. The caller fills
 * the list through setAddresses and sets addressOffset, and then has to notify the adapter itself.
 * Each click passes the tapped entity and its position shifted by the offset.
 */
package com.zennomex.presentation.favoriteaddresses.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennomex.domain.entity.AddressEntity
import com.zennomex.entity.AddressCategory
import com.zennomex.util.DistanceFormatter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed

import pro.taxi777.Taxi777.R

class FavoriteAddressesAdapter(
    private val listener: AddressClickListener,
    private val resourceUtils: ResourceProvider,
    private val showArrow: Boolean
) : RecyclerView.Adapter<FavoriteAddressesAdapter.AddressViewHolder>() {

    /**
     * Binding, the item count and the click handler all read this list; it is refilled in place
     * and never reassigned.
     */
    val addresses: MutableList<AddressEntity> = mutableListOf()
    /**
     * Added to every reported click position: with an offset of 2, a tap on row 0 is reported as
     * position 2.
     */
    private var offset: Int = 0

    /**
     * Only swaps the contents, so the caller must call a notify method afterwards or the rows will
     * be stale.
     */
    fun setAddresses(addresses: List<AddressEntity>) {
        this.addresses.clear()
        this.addresses.addAll(addresses)
    }

    var addressOffset: Int
        set(value) {
            offset = value
        }
        get() = offset

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.address_item, parent, false)
        )

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // Home and job rows get a fixed label, and a favorite uses its own name. A favorite with a
        // blank name falls back to shortAddress, as does any other category.
        val caption: String = addresses[position].run {
            when (addressSpec) {
                AddressCategory.HOME -> resourceUtils.getString(R.string.home_address)
                AddressCategory.JOB -> resourceUtils.getString(R.string.job_address)
                AddressCategory.FAVORITE ->
                    if (addressName.isNullOrBlank()) shortAddress else addressName.orEmpty()
                else -> shortAddress
            }
        }
        // Whichever text the caption did not use goes here. A named, home or job entry shows
        // shortAddress, or formattedArea when that is blank. An unnamed favorite, whose caption is
        // already shortAddress, shows formattedArea, or locality when that is blank.
        val description: String? = addresses[position].run {
            when {
                addressSpec == AddressCategory.HOME || addressSpec == AddressCategory.JOB ->
                    if (shortAddress.isNotBlank()) shortAddress else formattedArea
                addressSpec == AddressCategory.FAVORITE && !addressName.isNullOrBlank() ->
                    if (shortAddress.isNotBlank()) shortAddress else formattedArea
                addressSpec == AddressCategory.FAVORITE && addressName.isNullOrBlank() ->
                    if (formattedArea.isNotBlank()) formattedArea else locality
                else ->
                    if (formattedArea.isNotBlank()) formattedArea else locality
            }
        }
        holder.captionView.text = caption
        holder.descriptionView.text = description
        holder.arrowView.changeVisibilityIfNeed(showArrow)
        holder.iconView.setImageResource(addresses[position].addressSpec.icon ?: 0)
        holder.distanceView.text = DistanceFormatter.formatDistance(
            resourceUtils,
            addresses[position].distance
        )
    }

    override fun getItemCount(): Int = addresses.size

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val captionView: TextView = itemView.findViewById(R.id.item_caption)
        val descriptionView: TextView = itemView.findViewById(R.id.item_description)
        val iconView: ImageView = itemView.findViewById(R.id.item_icon)
        val arrowView: View = itemView.findViewById(R.id.right_arrow)
        val distanceView: TextView = itemView.findViewById(R.id.distance)

        init {
            itemView.setOnClickListener {
                // Skips taps that arrive while the row has no adapter position, since the list
                // would otherwise be indexed with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onAddressClick(addresses[adapterPosition], adapterPosition + offset)
                }
            }
        }
    }

    interface AddressClickListener {
        fun onAddressClick(addressEntity: AddressEntity, position: Int)
    }
}
