/*
 * Lists a route as one column, with the pick-up address first and the drop-off addresses after it
 * in the given order. Each row gets its pin colour and top and bottom separators from its position
 * alone. The first row has a blue pin and no top separator, and the last row has no bottom
 * separator.
 */
package com.zennomex.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.util.ResourceProvider
import com.zennomex.util2.PlaceUtils
import pro.taxi777.Taxi777.R

/**
 * Адаптер для списка адресов содержащего исходные и конечные адреса.
 */
class RouteAddressAdapter(
    pickUpAddress: PlaceObject,
    dropOffAddresses: List<PlaceObject>,
    private val resourceUtils: ResourceProvider
) : RecyclerView.Adapter<RouteAddressAdapter.RouteAddressViewHolder>() {
    /**
     * The pick-up address always sits at index 0, so the list is never empty and holds 1 +
     * dropOffAddresses.size entries.
     */
    private val addresses: MutableList<PlaceObject> = mutableListOf(pickUpAddress)

    init {
        addresses.addAll(dropOffAddresses)
    }

    override fun onBindViewHolder(holder: RouteAddressViewHolder, position: Int) {
        holder.addressTextView.text = PlaceUtils.getPlaceDisplayText(addresses[position], resourceUtils)

        // Position 0 is matched first, so a single-address list takes that branch and hides both
        // separators. For example, three addresses give: a blue pin with a bottom separator only,
        // then an orange pin with both separators, then an orange pin with a top separator only.
        when (position) {
            0 -> {
                holder.pinView.setBackgroundResource(R.drawable.ic_drop_off_blue)
                holder.topSeparator.visibility = View.GONE
                if (addresses.size == 1) {
                    holder.bottomSeparator.visibility = View.GONE
                } else {
                    holder.bottomSeparator.visibility = View.VISIBLE
                }
            }
            addresses.size - 1 -> {
                holder.pinView.setBackgroundResource(R.drawable.ic_drop_off_orange)
                holder.topSeparator.visibility = View.VISIBLE
                holder.bottomSeparator.visibility = View.GONE
            }
            else -> {
                holder.pinView.setBackgroundResource(R.drawable.ic_drop_off_orange)
                holder.topSeparator.visibility = View.VISIBLE
                holder.bottomSeparator.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteAddressViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_route_address_connected, parent, false)

        return RouteAddressViewHolder(view)
    }

    override fun getItemCount(): Int = addresses.size

    /**
     * The views are public because onBindViewHolder sets them directly.
     */
    class RouteAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pinView: View = itemView.findViewById(R.id.address_pin)
        val addressTextView: TextView = itemView.findViewById(R.id.address_text)
        val topSeparator: View = itemView.findViewById(R.id.top_separator)
        val bottomSeparator: View = itemView.findViewById(R.id.bottom_separator)
    }
}
