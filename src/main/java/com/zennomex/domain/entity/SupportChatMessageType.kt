package com.zennomex.domain.entity

/**
 * Kind of a support chat message; an unknown kind is dropped by the mapper.
 */
enum class SupportChatMessageType(private val value: String?) {
    TEXT("text"),
    IMAGE("image"),
    STATUS("status"),
    UNKNOWN(null);

    companion object {
        @JvmStatic
        fun parseFromString(value: String?): SupportChatMessageType =
            values().firstOrNull { it.value != null && it.value == value } ?: UNKNOWN
    }
}
