/*
 * Backs a picker list of PplGroup items, binding each group's title and optional subtitle to a
 * row. It keeps its own copy of the groups, which setGroups replaces wholesale, and offers
 * position lookups used to read the selected group and to scroll to a group.
 */
package com.zennomex.presentation.pplpicker.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.PplGroup
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class PplGroupsAdapter : RecyclerView.Adapter<PplGroupsAdapter.PplGroupViewHolder>() {

    private val groups = mutableListOf<PplGroup>()

    /**
     * An out-of-range position returns null instead of throwing.
     */
    fun getGroup(position: Int): PplGroup? {
        return groups.getOrNull(position)
    }

    /**
     * Matches on pplId rather than object equality and returns the first match, or NO_POSITION
     * (-1) if none matches.
     */
    fun findPosition(pplGroup: PplGroup): Int {
        groups.forEachIndexed { index, group ->
            if (group.pplId == pplGroup.pplId) {
                return index
            }
        }
        return RecyclerView.NO_POSITION
    }

    override fun onBindViewHolder(holder: PplGroupViewHolder, position: Int) {
        val group = groups[position]
        holder.titleView.text = group.title
        holder.subTitleView.text = group.subTitle
        // The subtitle is shown only when it has non-blank text, so a null, empty or
        // whitespace-only subtitle hides it.
        holder.subTitleView.changeVisibilityIfNeed(!group.subTitle.isNullOrBlank())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PplGroupViewHolder {
        return PplGroupViewHolder(parent.inflateView(R.layout.item_ppl))
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    fun setGroups(data: MutableList<PplGroup>) {
        groups.clear()
        groups.addAll(data)
        notifyDataSetChanged()
    }

    inner class PplGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val subTitleView: TextView = itemView.findViewById(R.id.sub_title)
    }
}
