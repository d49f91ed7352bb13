/*
 * Tells ListAdapter how to diff the mixed list of messages and date dividers. Identity is checked
 * first, then content.
 */
package com.zennomex.presentation.supportchat.view

import androidx.recyclerview.widget.DiffUtil
import com.zennomex.domain.entity.SupportChatMessage
import com.zennomex.util.DateDividerItem

internal class SupportChatDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Messages match by id and dividers by date; a message and a divider never match.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is SupportChatMessage && newItem is SupportChatMessage ->
                oldItem.id == newItem.id
            oldItem is DateDividerItem && newItem is DateDividerItem ->
                oldItem.date == newItem.date
            else -> false
        }
    }

    /**
     * Messages use SupportChatMessage equality. For dividers, the same date means both the same
     * item and the same content.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is SupportChatMessage && newItem is SupportChatMessage ->
                oldItem == newItem
            oldItem is DateDividerItem && newItem is DateDividerItem ->
                oldItem.date == newItem.date
            else -> false
        }
    }
}
