/*
 * Declares what the support chat screen asks of its presenter: loading, refreshing and clearing
 * chat history, sending text and images, and opening attachments. setArgs has to be called before
 * start, because the implementation reads the args there.
 */
package com.zennomex.di.service

import android.net.Uri
import com.zennomex.domain.entity.SupportChatMessage
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.entity.SupportScreenArgs
import com.zennomex.presentation.supportchat.view.SupportChatView

internal interface SupportChatPresenter : PresenterContract<SupportChatView> {
    fun openAttachment(message: SupportChatMessage)

    fun loadComments(page: Int)

    fun sendImage(imageUri: Uri)

    fun sendMessage(text: String)

    fun onAttachImageClicked()

    fun refreshChat()

    fun setArgs(args: SupportScreenArgs)

    fun onClose()

    fun start()

    fun clearChatHistory()
}
