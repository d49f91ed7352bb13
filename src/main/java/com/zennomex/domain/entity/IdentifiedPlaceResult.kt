package com.zennomex.domain.entity

/**
 * A place identified at a location, together with the predefined pickup locations around it.
 */
data class IdentifiedPlaceResult(
    val place: PlaceObject,
    val pplsData: PplsData
)
