/*
 * Tells ListAdapter how two message lists differ: rows are matched by id, and a matched row is
 * rebound only when the whole message, compared with equals, has changed.
 */
package com.zennomex.presentation.driverchat.view

import androidx.recyclerview.widget.DiffUtil
import com.zennomex.domain.entity.DriverChatMessage

class DriverChatMessageDiffCallback : DiffUtil.ItemCallback<DriverChatMessage>() {

    override fun areItemsTheSame(oldItem: DriverChatMessage, newItem: DriverChatMessage): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: DriverChatMessage,
        newItem: DriverChatMessage
    ): Boolean {
        return oldItem == newItem
    }
}
