/*
 * Groups PPL places, an optional group tree and its depth around a target location.
 */
package com.zennomex.domain.entity

import com.zennomex.map.LatLng

data class PplsData(
    val targetLocation: LatLng,
    val pplPlaces: List<PlaceObject>,
    val pplGroup: PplGroup?,
    val pplGroupsTreeDepth: Int
)
