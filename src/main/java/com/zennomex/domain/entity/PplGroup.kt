/*
 * Recursive tree node of grouped points: children nest further groups, level and parentPplId place
 * the node, and place may be null.
 */
package com.zennomex.domain.entity

import com.zennomex.api.entities.ppl.PplType
import com.zennomex.map.LatLng

data class PplGroup(
    val pplId: String,
    val title: String?,
    val subTitle: String?,
    val location: LatLng,
    val place: PlaceObject?,
    val pplType: PplType,
    val level: Int,
    val children: List<PplGroup>,
    val parentPplId: String?
) {

    fun hasChildren(): Boolean = children.isNotEmpty()

}
