/*
 * Shows a support chat as one list that mixes date divider items and messages, so the ListAdapter
 * item type is Any. setMessages decides from the first message whether dates are present, inserts
 * dividers through MessageDividerInserter and submits the result, and SupportChatDiffCallback
 * drives the diffing. getItemViewType maps each item to one of six view type ids,
 * onCreateViewHolder inflates a layout for that id, and onBindViewHolder sends it to a bind method
 * that casts both the item and the holder. The holders are inner classes, so their click handlers
 * can read getItem and the adapter's listeners, and image rows load through Picasso with loading,
 * error and retry states.
 */
package com.zennomex.presentation.supportchat.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.SupportChatMessage
import com.zennomex.domain.entity.SupportChatMessageType
import com.zennomex.domain.entity.SupportChatSender
import com.zennomex.util.DateDividerItem
import com.zennomex.util.MessageDividerInserter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import com.zennomex.util.tintProgressBar
import com.zennomex.util2.DateFormatter
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.util.Date
import java.util.Locale

/**
 * Отображение чата
 * Дизайн распределяет типы сообщений по следующим ViewType: 1. IncomingMessageViewHolder - Текст от
 * службы поддержки 2. TextMessageViewHolder - Исходящее сообщение - Текст от пользователя 3.
 * ServiceImageViewHolder - Фото от службы поддержки 4. ImageMessageViewHolder - Исходящее сообщение -
 * Фото от пользователя 5. TextMessageViewHolder - Системное сообщение
 */
internal class SupportChatAdapter(
    private val picasso: Picasso,
    private val messageClickListener: OnMessageClickListener,
    private val messageImageClickListener: OnMessageActionListener,
    private val dividerClickListener: OnRetryListener,
    private val resourceUtils: ResourceProvider
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(SupportChatDiffCallback()) {

    /**
     * Called when the user taps any message row; BaseMessageViewHolder registers the handler.
     */
    interface OnMessageClickListener {
        fun onMessageClick(message: SupportChatMessage)
    }

    /**
     * Called when the user taps the picture inside an incoming or outgoing image message.
     */
    interface OnMessageActionListener {
        fun onMessageAction(message: SupportChatMessage)
    }

    /**
     * Called when the user taps a date divider row.
     */
    interface OnRetryListener {
        fun onRetry()
    }

    /**
     * Only the first message is checked, and a timestamp of 0 counts as no date; an empty list
     * gives false.
     */
    private fun hasDateInfo(chatMessages: List<SupportChatMessage>): Boolean {
        return chatMessages.isNotEmpty() && chatMessages[0].date.time != 0L
    }

    /**
     * The item class is checked first, then the message type together with the sender. For
     * example, an IMAGE message from SUPPORT gives INCOMING_IMAGE_VIEW_TYPE (3). Any other type
     * and sender pair, or any item that is neither a divider nor a message, throws
     * IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        val viewModel = getItem(position)
        return when (viewModel) {
            is DateDividerItem -> DATE_VIEW_TYPE
            is SupportChatMessage ->
                when {
                    viewModel.type == SupportChatMessageType.TEXT &&
                        viewModel.sender == SupportChatSender.SUPPORT -> INCOMING_TEXT_VIEW_TYPE
                    viewModel.type == SupportChatMessageType.TEXT &&
                        viewModel.sender == SupportChatSender.USER -> OUTGOING_TEXT_VIEW_TYPE
                    viewModel.type == SupportChatMessageType.IMAGE &&
                        viewModel.sender == SupportChatSender.SUPPORT ->
                        INCOMING_IMAGE_VIEW_TYPE
                    viewModel.type == SupportChatMessageType.IMAGE &&
                        viewModel.sender == SupportChatSender.USER -> OUTGOING_IMAGE_VIEW_TYPE
                    // STATUS is tested after the four type and sender pairs and ignores the
                    // sender.
                    viewModel.type == SupportChatMessageType.STATUS -> STATUS_VIEW_TYPE
                    else -> throw IllegalArgumentException("Unknown support message type")
                }
            else -> throw IllegalArgumentException(
                "Unknown view type in " + SupportChatAdapter::class.java.name
            )
        }
    }

    /**
     * The list passed to submitList replaces the current one, and DiffUtil works out the changes
     * against it through SupportChatDiffCallback.
     */
    fun setMessages(comments: List<SupportChatMessage>) {
        val withDate = hasDateInfo(comments)
        // Every element of the returned list must be a DateDividerItem or a SupportChatMessage,
        // because getItemViewType throws for anything else.
        val withDateDividers = MessageDividerInserter.insertDateDividers(comments, withDate)

        submitList(withDateDividers)
    }

    /**
     * Each id here must match what getItemViewType returns and what onBindViewHolder casts to.
     * Each layout must contain the view ids its holder class looks up in its constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DATE_VIEW_TYPE ->
                DateViewHolder(parent.inflateView(R.layout.item_chat_date_divider))
            INCOMING_TEXT_VIEW_TYPE ->
                IncomingMessageViewHolder(
                    parent.inflateView(R.layout.item_chat_incoming_text_message)
                )
            OUTGOING_TEXT_VIEW_TYPE ->
                TextMessageViewHolder(
                    parent.inflateView(R.layout.item_chat_outgoing_text_message)
                )
            INCOMING_IMAGE_VIEW_TYPE ->
                ServiceImageViewHolder(
                    parent.inflateView(R.layout.item_chat_service_image)
                )
            OUTGOING_IMAGE_VIEW_TYPE ->
                ImageMessageViewHolder(parent.inflateView(R.layout.item_chat_user_image))
            // Status rows reuse TextMessageViewHolder with their own layout, so that layout must
            // also provide message_text and time_text.
            STATUS_VIEW_TYPE ->
                TextMessageViewHolder(parent.inflateView(R.layout.item_chat_status_message))
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * RecyclerView sets itemViewType to the id the holder was created for, so the bind method
     * chosen here always matches the holder class made in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            DATE_VIEW_TYPE -> bindDate(holder, position)
            INCOMING_TEXT_VIEW_TYPE -> bindIncomingTextMessage(holder, position)
            OUTGOING_TEXT_VIEW_TYPE -> bindTextMessage(holder, position)
            INCOMING_IMAGE_VIEW_TYPE -> bindIncomingImageMessage(holder, position)
            OUTGOING_IMAGE_VIEW_TYPE -> bindImageMessage(holder, position)
            STATUS_VIEW_TYPE -> bindStatusMessage(holder, position)
            else -> throw IllegalArgumentException("Unknown view type: ${holder.itemViewType}")
        }
    }

    /**
     * The cast holds because getItemViewType returns DATE_VIEW_TYPE only for a DateDividerItem.
     */
    private fun bindDate(holder: RecyclerView.ViewHolder, position: Int) {
        val dividerItem = getItem(position) as DateDividerItem
        (holder as DateViewHolder).dateText.text =
            DateFormatter.formatFullDate(dividerItem.date, resourceUtils)
    }

    /**
     * Status messages show only text and time; bindTime hides the time when the timestamp is 0.
     */
    private fun bindStatusMessage(holder: RecyclerView.ViewHolder, position: Int) {
        val statusMessage = getItem(position) as SupportChatMessage
        (holder as TextMessageViewHolder).apply {
            messageText.text = statusMessage.text
            bindTime(statusMessage.date)
        }
    }

    private fun bindIncomingTextMessage(holder: RecyclerView.ViewHolder, position: Int) {
        val incomingMessage = getItem(position) as SupportChatMessage

        // Both visibility branches set the state explicitly, because a recycled holder keeps the
        // visibility it had for its previous message.
        with(holder as IncomingMessageViewHolder) {
            bindTime(incomingMessage.date)
            messageText.text = incomingMessage.text

            // The name is hidden when null or blank. The photo below is hidden in the same cases.
            if (incomingMessage.senderName.isNullOrBlank()) {
                authorName.changeVisibilityIfNeed(false)
            } else {
                authorName.text = incomingMessage.senderName
                authorName.changeVisibilityIfNeed(true)
            }

            if (incomingMessage.senderPhotoUrl.isNullOrBlank()) {
                authorPhoto.changeVisibilityIfNeed(false)
            } else {
                authorPhoto.changeVisibilityIfNeed(true)
                // A Picasso request starts only when the URL is non-blank. With a blank URL the
                // view is hidden and no new image is loaded into it.
                loadAuthorPhoto(incomingMessage.senderPhotoUrl)
            }
        }
    }

    private fun bindTextMessage(holder: RecyclerView.ViewHolder, position: Int) {
        val chatMessage = getItem(position) as SupportChatMessage

        with(holder as TextMessageViewHolder) {
            bindTime(chatMessage.date)
            messageText.text = chatMessage.text
        }
    }

    /**
     * The click listeners are set again on every bind so that they capture this row's message
     * rather than the message a recycled holder showed before.
     */
    private fun bindIncomingImageMessage(holder: RecyclerView.ViewHolder, position: Int) {
        val chatImage = getItem(position) as SupportChatMessage

        with(holder as ServiceImageViewHolder) {
            bindTime(chatImage.date)
            loadImage(chatImage.fileUrl)
            image.setOnClickListener { messageImageClickListener.onMessageAction(chatImage) }
            // Retry runs loadImage again with the same URL, which shows the progress bar again and
            // hides the error text.
            retryButton.setOnClickListener { loadImage(chatImage.fileUrl) }
            // Incoming images show the author photo under the same blank check as incoming text,
            // but they have no author name view.
            if (chatImage.senderPhotoUrl.isNullOrBlank()) {
                authorPhoto.changeVisibilityIfNeed(false)
            } else {
                authorPhoto.changeVisibilityIfNeed(true)
                loadAuthorPhoto(chatImage.senderPhotoUrl)
            }
        }
    }

    /**
     * Outgoing images bind like incoming ones but have no author photo.
     */
    private fun bindImageMessage(holder: RecyclerView.ViewHolder, position: Int) {
        val chatImage = getItem(position) as SupportChatMessage

        with(holder as ImageMessageViewHolder) {
            bindTime(chatImage.date)
            loadImage(chatImage.fileUrl)
            image.setOnClickListener { messageImageClickListener.onMessageAction(chatImage) }
            retryButton.setOnClickListener { loadImage(chatImage.fileUrl) }
        }
    }

    /**
     * The click listener is set once per holder and reads adapterPosition when the tap happens, so
     * it uses the row's current position after list updates. NO_POSITION, for example while the
     * item is being removed, is ignored. The cast to SupportChatMessage holds because subclasses
     * of this holder are only created for message view types.
     */
    open inner class BaseMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeText: TextView = itemView.findViewById(R.id.time_text)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    messageClickListener.onMessageClick(
                        getItem(position) as SupportChatMessage
                    )
                }
            }
        }

        /**
         * A timestamp of 0 means no time; for example, Date(0) hides the label. Any other value is
         * formatted as hours and minutes in the device's default locale.
         */
        fun bindTime(date: Date) {
            if (date.time == 0L) {
                timeText.changeVisibilityIfNeed(false)
            } else {
                timeText.text = DateFormatter.formatHourMinute(date, Locale.getDefault())
                timeText.changeVisibilityIfNeed(true)
            }
        }
    }

    open inner class TextMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
        val messageText: TextView = itemView.findViewById(R.id.message_text)
    }

    /**
     * ServiceImageViewHolder extends this holder, so changes to the loading and error states apply
     * to incoming images too.
     */
    open inner class ImageMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
        val image: RoundedImageView = itemView.findViewById(R.id.comment_image)
        val retryButton: Button = itemView.findViewById(R.id.retry_btn)
        private val failText: TextView = itemView.findViewById(R.id.fail_text)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.loading_progress_bar)

        init {
            progressBar.tintProgressBar(R.color.white)
        }

        /**
         * The progress state is shown before the request starts. Picasso then reports the result
         * through the callback, which switches the overlay to hidden on success or to the error
         * and retry views on failure. The placeholder color is shown both while loading and after
         * an error.
         */
        fun loadImage(imageUrl: String?) {
            showLoading()

            picasso
                .load(imageUrl)
                .fit()
                .centerCrop()
                .placeholder(R.color.image_placeholder)
                .error(R.color.image_placeholder)
                .into(
                    image,
                    object : Callback {
                        override fun onSuccess() {
                            Timber.d("Loading success: %s", imageUrl)
                            hideStatus()
                        }

                        override fun onError() {
                            Timber.d("Loading error: %s", imageUrl)
                            showError()
                        }
                    }
                )
        }

        /**
         * INVISIBLE is used instead of GONE, so the overlay views keep their space and the row
         * does not resize when the state changes.
         */
        private fun showLoading() {
            failText.visibility = View.INVISIBLE
            retryButton.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
        }

        /**
         * A failed load leaves the placeholder in the image view; retryButton then lets the user
         * run loadImage again.
         */
        fun showError() {
            failText.visibility = View.VISIBLE
            retryButton.visibility = View.VISIBLE
            progressBar.visibility = View.INVISIBLE
        }

        fun hideStatus() {
            failText.visibility = View.INVISIBLE
            retryButton.visibility = View.INVISIBLE
            progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Adds an author photo to a text row; IncomingMessageViewHolder extends it with the author
     * name.
     */
    open inner class AuthorPhotoViewHolder(itemView: View) : TextMessageViewHolder(itemView) {
        val authorPhoto: ImageView = itemView.findViewById(R.id.message_author_photo)

        /**
         * The placeholder color covers both the loading time and a failed load, so a bad URL
         * leaves a colored square.
         */
        fun loadAuthorPhoto(authorUrl: String?) {
            picasso
                .load(authorUrl)
                .fit()
                .centerCrop()
                .placeholder(R.color.image_placeholder)
                .error(R.color.image_placeholder)
                .into(authorPhoto)
        }
    }

    /**
     * It extends the image holder, not AuthorPhotoViewHolder, so it declares its own copy of
     * authorPhoto and loadAuthorPhoto. A change to either photo loader has to be made in both
     * classes.
     */
    open inner class ServiceImageViewHolder(itemView: View) : ImageMessageViewHolder(itemView) {
        val authorPhoto: ImageView = itemView.findViewById(R.id.message_author_photo)

        fun loadAuthorPhoto(authorUrl: String?) {
            picasso
                .load(authorUrl)
                .fit()
                .centerCrop()
                .placeholder(R.color.image_placeholder)
                .error(R.color.image_placeholder)
                .into(authorPhoto)
        }
    }

    /**
     * Its layout must provide message_author as well as the author photo, message text and time
     * views that the parent classes look up.
     */
    inner class IncomingMessageViewHolder(itemView: View) : AuthorPhotoViewHolder(itemView) {
        val authorName: TextView = itemView.findViewById(R.id.message_author)
    }

    /**
     * It does not extend BaseMessageViewHolder, so it has no time label, and a tap goes to
     * dividerClickListener instead of the message click listener.
     */
    internal inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.date_text)

        init {
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    dividerClickListener.onRetry()
                }
            }
        }
    }

    /**
     * These ids link getItemViewType, onCreateViewHolder and onBindViewHolder, so each must be
     * distinct and used the same way in all three.
     */
    companion object {
        private const val DATE_VIEW_TYPE = 0
        private const val INCOMING_TEXT_VIEW_TYPE = 1
        private const val OUTGOING_TEXT_VIEW_TYPE = 2
        private const val INCOMING_IMAGE_VIEW_TYPE = 3
        private const val OUTGOING_IMAGE_VIEW_TYPE = 4
        private const val STATUS_VIEW_TYPE = 5
    }
}
