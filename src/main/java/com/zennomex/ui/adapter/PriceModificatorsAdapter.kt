/*
 * Shows a list of price modifiers, each row with an optional title, a subtitle and a type icon. A
 * title equal to "combo" in any letter case is drawn through an inline combo image instead of
 * plain text. The adapter keeps its own copy of the list passed in. Each bind installs a debounced
 * click listener that reports the row's modifier type to the callback given in the constructor.
 */
package com.zennomex.ui.adapter

import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zennomex.domain.entity.PriceModificatorEntity
import com.zennomex.domain.entity.PriceModificatorType
import com.zennomex.navigation.DebouncedClickListener
import com.zennomex.util.DimenUtils
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import com.zennomex.util.replaceTextWithImage
import com.zennomex.util.showIfNotBlank

import pro.taxi777.Taxi777.R

class PriceModificatorsAdapter(
        modificators: List<PriceModificatorEntity>,
        private val priceModificatorClickListener: (PriceModificatorType) -> Unit
) : RecyclerView.Adapter<PriceModificatorsAdapter.PriceModificatorViewHolder>() {

    /**
     * toMutableList makes a new list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val modificators = modificators.toMutableList()

    override fun onBindViewHolder(viewHolder: PriceModificatorViewHolder, position: Int) {
        viewHolder.bind(modificators[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceModificatorViewHolder {
        return PriceModificatorViewHolder(parent.inflateView(R.layout.item_price_modificator))
    }

    override fun getItemCount(): Int {
        return modificators.size
    }

    inner class PriceModificatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView = itemView.findViewById<ImageView>(R.id.price_modificator_icon)!!
        val titleView = itemView.findViewById<TextView>(R.id.price_modificator_title)!!
        val subTitleView = itemView.findViewById<TextView>(R.id.price_modificator_sub_title)!!
        val dividerView = itemView.findViewById<View>(R.id.price_modificator_divider)!!

        /**
         * Loaded once per holder on first use and sized to 60x20 dp. mutate() keeps the bounds
         * change from reaching other drawables loaded from the same resource.
         */
        private val comboIcon by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_combo)?.also {
                it.mutate()
                it.setBounds(0, 0, iconWidth, iconHeight) }
        }

        fun bind(modificator: PriceModificatorEntity, position: Int) {
            // The title is made visible explicitly here because showIfNotBlank is not used on this
            // branch.
            if (modificator.title.equals("combo", ignoreCase = true)) {
                titleView.changeVisibilityIfNeed(true)
                titleView.text = SpannableString(modificator.title).apply {
                    replaceTextWithImage("combo", comboIcon, comboPadding)
                }
            } else {
                titleView.showIfNotBlank(modificator.title)
            }
            subTitleView.showIfNotBlank(modificator.subTitle)
            // Only DISCOUNT and COEFFICIENT get an icon; UNKNOWN hides it, so a recycled row does
            // not keep the icon from an earlier bind.
            when (modificator.type) {
                PriceModificatorType.DISCOUNT -> {
                    iconView.changeVisibilityIfNeed(true)
                    iconView.setImageResource(R.drawable.ic_sale)
                }
                PriceModificatorType.COEFFICIENT -> {
                    iconView.changeVisibilityIfNeed(true)
                    iconView.setImageResource(R.drawable.ic_surge)
                }
                PriceModificatorType.UNKNOWN -> {
                    iconView.changeVisibilityIfNeed(false)
                }
            }
            // The listener is replaced on every bind so that a recycled row reports the type of
            // the modifier it now shows.
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    priceModificatorClickListener.invoke(modificator.type)
                }
            })

            // The first row has no divider, so dividers appear only between rows.
            dividerView.changeVisibilityIfNeed(position != 0)
        }
    }

    /**
     * Pixel sizes are computed once from dp values and shared by all holders.
     */
    companion object {
        private val iconHeight = DimenUtils.dpToPx(20F)
        private val iconWidth = DimenUtils.dpToPx(60F)
        private val comboPadding = DimenUtils.dpToPx(3F)
    }
}
