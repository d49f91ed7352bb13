/*
 * Shows about entries as a vertical list of titles that can be tapped. It keeps its own list of
 * ScreenItem, which setItems replaces as a whole before redrawing every row. A tap on a title
 * reports the adapter position to the callback, and the callback's owner decides what that
 * position means. The text comes from AboutItemData's own title, or from a fixed string resource
 * for each object item, and the last row has no divider.
 */
package com.zennomex.presentation.about.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.presentation.entity.AboutItemData
import com.zennomex.presentation.entity.EmptyItem
import com.zennomex.presentation.entity.ErrorItem
import com.zennomex.presentation.entity.LoadingItem
import com.zennomex.presentation.entity.ScreenItem
import com.zennomex.presentation.entity.SeparatorItem
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.clearAddAll
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class AboutItemAdapter(
    private val resourceUtils: ResourceProvider,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<AboutItemAdapter.AboutItemViewHolder>() {

    private val aboutItems = mutableListOf<ScreenItem>()

    /**
     * With four items, rows 0 to 2 get a divider and row 3 gets none.
     */
    override fun onBindViewHolder(holder: AboutItemViewHolder, position: Int) {
        val aboutItem = aboutItems[position]
        // The last item is shown without a divider
        (holder.bind(aboutItem, position != itemCount.minus(1)))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutItemViewHolder {
        val view = parent.inflateView(R.layout.layout_about_item)
        return AboutItemViewHolder(view)
    }

    /**
     * notifyDataSetChanged rebinds all rows, which also moves the missing divider to whichever row
     * is now last.
     */
    fun setItems(itemTitleList: List<ScreenItem>) = with(aboutItems) {
        clearAddAll(itemTitleList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = aboutItems.size

    inner class AboutItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.about_item_title)
        private val dividerView: View = itemView.findViewById(R.id.about_item_divider)

        init {
            titleView.setOnClickListener {
                // The position is NO_POSITION while a row is being removed or has not been laid
                // out yet, so taps at that moment are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick(adapterPosition)
                }
            }
        }

        fun bind(aboutItem: ScreenItem, showDivider: Boolean) {
            titleView.text = getText(aboutItem)
            dividerView.changeVisibilityIfNeed(showDivider)
        }

        private fun getText(item: ScreenItem): CharSequence {
            // Only AboutItemData carries its own text; each object item always shows the same
            // string resource.
            return when (item) {
                is AboutItemData -> item.title
                ErrorItem -> resourceUtils.getString(R.string.driver_app)
                SeparatorItem -> resourceUtils.getString(R.string.public_offer)
                EmptyItem -> resourceUtils.getString(R.string.partners_info)
                LoadingItem -> resourceUtils.getString(R.string.copy_firebase_token)
            }
        }
    }
}
