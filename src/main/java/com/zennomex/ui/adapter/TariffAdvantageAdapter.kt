/*
 * Renders a fixed list of tariff cards, each with a title, a description and a horizontal row of
 * icons in a nested RecyclerView. Every bind builds a fresh TariffIconAdapter for that card's
 * icons. It passes along this adapter's colour and resource helpers, which the inner view holder
 * reaches through the outer instance.
 */
package com.zennomex.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.api.entities.TariffCard
import com.zennomex.util.ColorParser
import com.zennomex.util.ResourceProvider
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

internal class TariffAdvantageAdapter(
    private val cardList: List<TariffCard>,
    private val colorUtils: ColorParser,
    private val resourceUtils: ResourceProvider
) : RecyclerView.Adapter<TariffAdvantageAdapter.TariffAdvantageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffAdvantageViewHolder {
        return TariffAdvantageViewHolder(parent.inflateView(R.layout.item_tariff_advantage_card))
    }

    override fun onBindViewHolder(viewHolder: TariffAdvantageViewHolder, position: Int) {
        viewHolder.bind(cardList[position])
    }

    override fun getItemCount(): Int {
        return cardList.size
    }

    internal inner class TariffAdvantageViewHolder(cardView: View) : RecyclerView.ViewHolder(cardView) {

        /**
         * The layout manager is attached once per holder, so rebinding only swaps the nested
         * adapter.
         */
        private val icons: RecyclerView = itemView.findViewById<RecyclerView>(R.id.tariff_advantage_icons).apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        }
        private val title: TextView = itemView.findViewById(R.id.tariff_advantage_title)
        private val description: TextView = itemView.findViewById(R.id.tariff_advantage_description)

        fun bind(tariffCard: TariffCard) {
            // A null icon list becomes an empty row instead of failing.
            val items = tariffCard.icons ?: emptyList()
            val adapter = TariffIconAdapter(items, colorUtils, resourceUtils)
            icons.adapter = adapter
            title.text = tariffCard.title
            description.text = tariffCard.description
        }
    }
}
