/*
 * Declares one entry point that takes an existing DriverChatFragment and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.driverchat.view.DriverChatFragment

interface DriverChatComponent {
    fun injectDriverChat(view: DriverChatFragment)
}
