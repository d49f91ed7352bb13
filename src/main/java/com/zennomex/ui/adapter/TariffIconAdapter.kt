/*
 * Shows one tinted ImageView per CardIcon in a tariff card's icon row, resolving the drawable
 * through ResourceProvider and the tint through ColorParser.
 */
package com.zennomex.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.api.entities.CardIcon
import com.zennomex.util.ColorByteOrder
import com.zennomex.util.ColorParser
import com.zennomex.util.ResourceProvider
import com.zennomex.util.inflateView
import com.zennomex.util.tintDrawable
import pro.taxi777.Taxi777.R

internal class TariffIconAdapter(
    private val cardIcons: List<CardIcon>,
    private val colorUtils: ColorParser,
    private val resourceUtils: ResourceProvider
) : RecyclerView.Adapter<TariffIconAdapter.TariffIconViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffIconViewHolder {
        return TariffIconViewHolder(parent.inflateView(R.layout.item_tariff_card_icon))
    }

    override fun onBindViewHolder(viewHolder: TariffIconViewHolder, position: Int) {
        viewHolder.bind(cardIcons[position])
    }

    override fun getItemCount(): Int {
        return cardIcons.size
    }

    internal inner class TariffIconViewHolder(cardView: View) : RecyclerView.ViewHolder(cardView) {

        private val iconView: ImageView = itemView.findViewById(R.id.tariff_card_icon)

        fun bind(cardIcon: CardIcon) {
            // A null iconType or icon gives a null drawable, and setImageDrawable(null) then
            // leaves the view empty for this position.
            val drawable = cardIcon.iconType?.icon?.let(resourceUtils::getDrawable)
            // The hex string is parsed with RGBA byte order. When iconHex is null, the let is
            // skipped and main_blue becomes the tint.
            val color = cardIcon.iconHex?.let { hex -> colorUtils.parseColor(hex, ColorByteOrder.RGBA) }
                ?: resourceUtils.getColor(R.color.main_blue)
            // Because of the safe call, the tint is applied only when a drawable exists.
            iconView.setImageDrawable(drawable?.tintDrawable(color))
        }
    }
}
