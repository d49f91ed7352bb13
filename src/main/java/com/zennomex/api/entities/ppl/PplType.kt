package com.zennomex.api.entities.ppl

/**
 * Kind of a predefined pickup location group.
 */
enum class PplType {
    TERMINAL, MALL, COMMON, UNKNOWN
}
