package com.zennomex.domain.entity

/**
 * Who wrote a support chat message: the rider or the support team.
 */
enum class SupportChatSender {
    USER, SUPPORT
}
