/*
 * Declares one entry point that takes an existing SupportChatFragment and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.supportchat.view.SupportChatFragment

interface SupportChatComponent {
    fun injectSupportChat(view: SupportChatFragment)
}
