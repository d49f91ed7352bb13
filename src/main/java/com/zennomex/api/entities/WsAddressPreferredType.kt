package com.zennomex.api.entities

/**
 * Kind of the address the search socket prefers for a point.
 */
enum class WsAddressPreferredType {
    CURRENT, INTERNAL, MAGNETIC, UNKNOWN
}
