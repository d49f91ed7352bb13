/*
 * Shows driver chat messages in a RecyclerView, choosing a layout for each sender and, for the
 * client's own messages, showing delivery status in place of the send time. Lists are submitted
 * through ListAdapter, which diffs them with DriverChatMessageDiffCallback and rebinds only
 * changed rows. getItemViewType maps each sender to a number, onCreateViewHolder turns that number
 * into a layout and holder class, and onBindViewHolder reads the same number back to choose
 * colors, labels and the status icon, so all three must stay in step. Row taps go to the supplied
 * ItemClickListener.
 */
package com.zennomex.presentation.driverchat.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.DriverChatMessage
import com.zennomex.util.ResourceProvider
import com.zennomex.util.inflateView
import com.zennomex.util2.DateFormatter.formatHourMinute
import pro.taxi777.Taxi777.R

class DriverChatAdapter(
        private val resourceUtils: ResourceProvider,
        private val itemClickListener: ItemClickListener
) : ListAdapter<DriverChatMessage, RecyclerView.ViewHolder>(DriverChatMessageDiffCallback()) {

    /**
     * Colors and strings are fetched from the ResourceProvider on first use during binding and
     * then reused for every row.
     */
    private val colorWhite by lazy { resourceUtils.getColor(R.color.white) }
    private val colorWaitingText by lazy { resourceUtils.getColor(R.color.color_waiting_text) }
    private val textYourComment by lazy { resourceUtils.getString(R.string.your_order_comment) }
    private val textSending by lazy { resourceUtils.getString(R.string.sending) }
    private val textNotSent by lazy { resourceUtils.getString(R.string.not_sent) }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).sender) {
            DriverChatMessage.Sender.SYSTEM -> 0
            DriverChatMessage.Sender.CLIENT -> 1
            DriverChatMessage.Sender.DRIVER -> 2
            DriverChatMessage.Sender.CLIENT_COMMENT -> 3
            // Any list submitted must have SYSTEM_CLOSE messages removed first; one left in throws
            // as soon as its row is laid out.
            DriverChatMessage.Sender.SYSTEM_CLOSE -> throw IllegalArgumentException(
                "System close messages must be processed outside of messages list"
            )
        }
    }

    /**
     * Types 1 and 3 share the outgoing layout and get a StatusViewHolder, while 0 and 2 get a
     * plain MessageViewHolder. Every branch returns a MessageViewHolder, which the cast in
     * onBindViewHolder relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return when (viewType) {
            0 -> MessageViewHolder(
                parent.inflateView(R.layout.item_chat_status_message)
            )
            1 -> StatusViewHolder(
                parent.inflateView(R.layout.item_chat_outgoing_text_message)
            )
            2 -> MessageViewHolder(
                parent.inflateView(R.layout.item_chat_incoming_text_message)
            )
            3 -> StatusViewHolder(
                parent.inflateView(R.layout.item_chat_outgoing_text_message)
            )
            else -> throw IllegalArgumentException("Unknown view type in ${DriverChatAdapter::class.java.name}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MessageViewHolder
        val message = getItem(position)
        with(holder.messageText) {
            text = message.messageText
            // Holders are reused only within one view type, so every type-1 branch sets a color. A
            // row that showed SENDING in the waiting color goes back to white once its status
            // changes and the row is rebound.
            if (holder.itemViewType == 1 && message.status == DriverChatMessage.Status.SENDING) {
                setTextColor(colorWaitingText)
            } else if (holder.itemViewType == 1 && message.status == DriverChatMessage.Status.NOT_SENT) {
                setTextColor(colorWaitingText)
            } else if (holder.itemViewType == 1) {
                setTextColor(colorWhite)
            }
        }
        // Example: a client message with status NOT_SENT gets the not-sent label here, the waiting
        // color above and the error icon below. A driver message gets its dateTime formatted by
        // formatHourMinute for the current locale.
        holder.timeText.text = when {
            holder.itemViewType == 3 -> textYourComment
            holder.itemViewType == 1 && message.status == DriverChatMessage.Status.SENDING -> textSending
            holder.itemViewType == 1 && message.status == DriverChatMessage.Status.NOT_SENT -> textNotSent
            else -> formatHourMinute(message.dateTime, resourceUtils.currentLocale())
        }
        // This replaces the listener set in the holder's init, so a tap reports the message
        // captured at bind time.
        holder.itemView.setOnClickListener { itemClickListener.onMessageClick(message) }
        if (holder.itemViewType == 1) {
            holder as StatusViewHolder
            holder.statusImage.apply {
                // Clearing the drawable for other statuses keeps a recycled row from still showing
                // a loader or error icon.
                when (message.status) {
                    DriverChatMessage.Status.SENDING -> setImageResource(R.drawable.driver_chat_loader)
                    DriverChatMessage.Status.NOT_SENT -> setImageResource(R.drawable.ic_error_driver_chat)
                    else -> setImageDrawable(null)
                }
            }
        }
    }

    open inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // Ignores taps that arrive while the row has no adapter position, for example
                // during its removal.
                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { itemClickListener.onMessageClick(getItem(it)) }
            }
        }

        val messageText: TextView = itemView.findViewById(R.id.message_text)
        val timeText: TextView = itemView.findViewById(R.id.time_text)
    }

    inner class StatusViewHolder(itemView: View) : MessageViewHolder(itemView) {
        val statusImage: ImageView = itemView.findViewById(R.id.status)
    }

    interface ItemClickListener {
        fun onMessageClick(item: DriverChatMessage)
    }
}
