/*
 * The two offset kinds that MapOffsetController compares against each other.
 */
package com.zennomex.presentation.main.mapoffset

enum class MapOffsetType {
    MAIN, OVERLAY
}
