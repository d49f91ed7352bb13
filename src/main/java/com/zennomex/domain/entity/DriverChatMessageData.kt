/*
 * Wraps the text payload that DriverChatMessage exposes as messageText.
 */
package com.zennomex.domain.entity

data class DriverChatMessageData(val text: String)
