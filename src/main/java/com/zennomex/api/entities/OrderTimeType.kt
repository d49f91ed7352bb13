package com.zennomex.api.entities

/**
 * An order is for now (ASAP) or for a later time (DELAY).
 */
enum class OrderTimeType {
    ASAP, DELAY, UNKNOWN
}
