package com.zennomex.api.entities

/**
 * Whether the driver's waiting time is paid or free.
 */
enum class WaitType {
    PAID, FREE, UNKNOWN
}
