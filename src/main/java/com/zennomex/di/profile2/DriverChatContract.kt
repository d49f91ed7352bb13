/*
 * Operations a driver chat presenter offers its DriverChatView, plus
 * DriverChatAdapter.ItemClickListener so the same object also handles clicks on chat items.
 */
package com.zennomex.di.profile2

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.driverchat.view.DriverChatAdapter
import com.zennomex.presentation.driverchat.view.DriverChatView
import com.zennomex.presentation.entity.DriverChatArgs

interface DriverChatContract : PresenterContract<DriverChatView>, DriverChatAdapter.ItemClickListener {

    fun initialize(driverChatArgs: DriverChatArgs)

    fun sendMessage(message: String, messageId: String? = null)

    fun reloadChat()

    fun start()
}
