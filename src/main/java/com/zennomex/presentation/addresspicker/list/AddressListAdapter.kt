/*
 * Shows search address items in a RecyclerView using two row layouts. FoundSuggestItem instances
 * get a caption-only suggestion row, and all other items get a full row with icon, caption,
 * sub-caption, separator, arrow and distance. updateAddresses swaps in a new list together with
 * the current query and rebinds every row. Binding sets the highlight font on the first
 * case-insensitive match of that query in the caption. The view type numbers from getItemViewType
 * must match the ones handled in onCreateViewHolder, and both holders report debounced clicks by
 * passing the item at the row's current position to OnAddressClickListener.
 */
package com.zennomex.presentation.addresspicker.list

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.presentation.entity.FoundSuggestItem
import com.zennomex.presentation.entity.SearchAddressItem
import com.zennomex.ui.CustomFontTypefaceSpan
import com.zennomex.util.DistanceFormatter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import com.zennomex.navigation.DebouncedClickListener
import pro.taxi777.Taxi777.R

class AddressListAdapter(private val listener: OnAddressClickListener,
                         private val resourceUtils: ResourceProvider) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list: updateAddresses copies references into it, so later changes to
     * the caller's list do not show until the next update.
     */
    private val items = ArrayList<SearchAddressItem>()
    private var query: String? = null
    private val highlightFontSpan = CustomFontTypefaceSpan(resourceUtils.getFont(R.font.font_medium))
    /**
     * These spans are built once and reused on every bound row. Prefix and suffix need separate
     * instances because setting an already attached span on the same text only moves it.
     */
    private val prefixColorSpan = ForegroundColorSpan(resourceUtils.getColor(R.color.battleship_grey))
    private val suffixColorSpan = ForegroundColorSpan(resourceUtils.getColor(R.color.battleship_grey))

    /**
     * Выделяет шрифтом первое вхождение запроса в тексте, остальной текст окрашивается
     */
    private fun highlightMatch(text: String, query: String?): SpannableString {
        val spannableData = SpannableString(text)
        val trimmedQuery = query?.trim()?.lowercase()
        val textLowercase = text.lowercase()

        // The match is searched in lowercased copies, but the spans go on the original text, so
        // the caption keeps its own casing. For example, text "Lenina 5" with query " LEN " gives
        // index 0, an empty prefix span, the highlight font over 0..3 and the suffix span over
        // 3..8. A blank or unmatched query leaves the text without spans.
        if (!trimmedQuery.isNullOrBlank() && textLowercase.contains(trimmedQuery)) {
            val index = textLowercase.indexOf(trimmedQuery)
            spannableData.setSpan(prefixColorSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableData.setSpan(highlightFontSpan, index, index + trimmedQuery.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableData.setSpan(suffixColorSpan, index + trimmedQuery.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableData
    }

    /**
     * Maps the address type to its row icon; any type not listed, such as NOTHING_FOUND or
     * FOUND_SUGGEST, yields null.
     */
    private fun iconResFor(type: SearchAddressItem.AddressType2): Int? {
        return when (type) {
            SearchAddressItem.AddressType2.FAVORITE -> {
                R.drawable.ic_favorite
            }
            SearchAddressItem.AddressType2.HOME -> {
                R.drawable.ic_home
            }
            SearchAddressItem.AddressType2.JOB -> {
                R.drawable.ic_job
            }
            SearchAddressItem.AddressType2.HISTORY -> {
                R.drawable.ic_history
            }
            SearchAddressItem.AddressType2.TELL_TO_DRIVER -> {
                R.drawable.ic_tell_to_driver
            }
            SearchAddressItem.AddressType2.FOUND_ADDRESS -> {
                R.drawable.ic_address
            }
            SearchAddressItem.AddressType2.OPEN_FAVORITE_ADDRESSES -> {
                R.drawable.ic_open_favorite
            }
            else -> {
                null
            }
        }
    }

    fun updateAddresses(addresses: List<SearchAddressItem>, query: String?) {
        items.clear()
        items.addAll(addresses)
        this.query = query
        // Every row is rebound, because a new query can change the highlighting even on items that
        // stayed the same.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Type 1 selects the suggestion layout and 0 the full layout in onCreateViewHolder.
        return when (items[position]) {
            is FoundSuggestItem -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is FullItemViewHolder -> {
                val icon = iconResFor(item.addressType)

                if (icon != null) {
                    holder.iconView.visibility = VISIBLE
                    holder.iconView.setImageResource(icon)
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so captions line up with
                    // rows that have an icon.
                    holder.iconView.visibility = INVISIBLE
                }

                // Home and job rows show a fixed label from resources instead of the item caption,
                // and NOTHING_FOUND and TELL_TO_DRIVER show the caption without highlighting.
                // Every other type highlights the query, with a null caption treated as empty.
                val caption: CharSequence? = when (item.addressType) {
                    SearchAddressItem.AddressType2.HOME -> {
                        resourceUtils.getString(R.string.home_address)
                    }
                    SearchAddressItem.AddressType2.JOB -> {
                        resourceUtils.getString(R.string.job_address)
                    }
                    SearchAddressItem.AddressType2.NOTHING_FOUND,
                    SearchAddressItem.AddressType2.TELL_TO_DRIVER -> {
                        item.caption
                    }
                    else -> {
                        highlightMatch(item.caption.orEmpty(), query)
                    }
                }
                holder.captionView.text = caption

                val subCaption = item.subCaption

                // The sub-caption is hidden for FOUND_SUGGEST rows even when present, and GONE
                // removes its space from the layout.
                if (!subCaption.isNullOrEmpty() && item.addressType != SearchAddressItem.AddressType2.FOUND_SUGGEST) {
                    holder.descriptionView.visibility = VISIBLE
                    holder.descriptionView.text = subCaption
                } else {
                    holder.descriptionView.visibility = GONE
                }

                holder.separatorView.changeVisibilityIfNeed(item.isAction)
                // The separator follows the item's action flag, and the arrow appears only on the
                // row that opens favorite addresses.
                holder.arrowView.changeVisibilityIfNeed(item.addressType == SearchAddressItem.AddressType2.OPEN_FAVORITE_ADDRESSES)

                holder.distanceView.text = DistanceFormatter.formatDistance(resourceUtils, item.distance)
            }
            is SuggestItemViewHolder -> {
                holder.captionView.text = highlightMatch(item.caption.orEmpty(), query)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                FullItemViewHolder(parent.inflateView(R.layout.address_item))
            }
            1 -> {
                SuggestItemViewHolder(parent.inflateView(R.layout.search_address_picker_suggest))
            }
            else -> {
                throw IllegalArgumentException("Unknown view type in ${AddressListAdapter::class.java.name}")
            }
        }
    }

    /**
     * Declared inner so the click handler can reach the adapter's items and listener.
     */
    inner class FullItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val captionView: TextView = itemView.findViewById(R.id.item_caption)
        val descriptionView: TextView = itemView.findViewById(R.id.item_description)
        val iconView: ImageView = itemView.findViewById(R.id.item_icon)
        val separatorView: View = itemView.findViewById(R.id.item_separator)
        val arrowView: View = itemView.findViewById(R.id.right_arrow)
        val distanceView: TextView = itemView.findViewById(R.id.distance)

        init {
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    // The position is read at click time rather than captured at bind, so the item
                    // matches the current list. NO_POSITION, as while the row is being removed or
                    // the data has just changed, drops the click.
                    val itemPosition = adapterPosition

                    if (itemPosition != RecyclerView.NO_POSITION) {
                        listener.onAddressClick(items[itemPosition])
                    }
                }
            })
        }
    }

    inner class SuggestItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val captionView: TextView = itemView.findViewById(R.id.item_caption)

        init {
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    val itemPosition = adapterPosition

                    if (itemPosition != RecyclerView.NO_POSITION) {
                        listener.onAddressClick(items[itemPosition])
                    }
                }
            })
        }
    }

    interface OnAddressClickListener {
        fun onAddressClick(item: SearchAddressItem)
    }
}
