/*
 * Calls a driver chat screen must answer: driver and car details, the message list, input and
 * sending state, error dialogs, keyboard hiding and an empty state.
 */
package com.zennomex.presentation.driverchat.view

import com.zennomex.domain.entity.DriverChatMessage
import com.zennomex.mvp.BaseView

interface DriverChatView : BaseView {

    fun showDriverInfo(name: String, carModel: String, carNumber: String)

    fun showMessages(messages: List<DriverChatMessage>)

    fun setInputEnabled(enabled: Boolean)

    fun setSendingVisible(visible: Boolean)

    fun showErrorDialog(header: String, message: String)

    fun hideKeyboard()

    fun showEmptyState()
}
