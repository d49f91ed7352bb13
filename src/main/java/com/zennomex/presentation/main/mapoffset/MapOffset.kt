/*
 * Pairs an integer map offset with its type; the Float constructor truncates, so 12.9f becomes 12.
 */
package com.zennomex.presentation.main.mapoffset

data class MapOffset(
    val offset: Int,
    val type: MapOffsetType
) {
    constructor(offset: Float, type: MapOffsetType) : this(
        offset.toInt(),
        type
    )
}
