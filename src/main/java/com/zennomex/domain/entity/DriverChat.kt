/*
 * Groups a chat's messages with the interlocutor they are exchanged with.
 */
package com.zennomex.domain.entity

data class DriverChat(
    val messages: List<DriverChatMessage>,
    val interlocutor: Interlocutor
)
