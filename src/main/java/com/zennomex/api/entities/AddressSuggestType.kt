package com.zennomex.api.entities

/**
 * Whether a search result is a complete address or a suggestion to refine; UNKNOWN for other values.
 */
enum class AddressSuggestType {
    ADDRESS, SUGGEST, UNKNOWN
}
