/*
 * Pairs destination coordinates parsed from a deeplink with a flag for corrupted indexes, and
 * compares and hashes by both fields.
 */
package com.zennomex.entity

import com.zennomex.map.LatLng

class ParsedDeeplinkDestinationsResult(val destinations: List<LatLng>, val hasCorruptedIndexes: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParsedDeeplinkDestinationsResult) return false
        if (destinations != other.destinations) return false
        if (hasCorruptedIndexes != other.hasCorruptedIndexes) return false

        return true
    }

    /**
     * Starts from the list's hash and mixes in the flag as 1 or 0, the same two fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = destinations.hashCode()
        result = 31 * result + (if (hasCorruptedIndexes) 1 else 0)
        return result
    }

    override fun toString(): String =
        "ParsedDeeplinkDestinationsResult(destinations=$destinations, " +
            "hasCorruptedIndexes=$hasCorruptedIndexes)"
}
