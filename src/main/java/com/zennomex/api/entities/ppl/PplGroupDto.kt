/*
 * Maps one JSON group object onto Kotlin properties through Gson, with ppl_groups nesting further
 * objects of this same class so a response forms a tree.
 */
package com.zennomex.api.entities.ppl

import com.zennomex.api.entities.AddressDto
import com.zennomex.api.entities.LocationEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A null pplGroups ends a branch.
 */
data class PplGroupDto(
    @Expose @SerializedName("title") val title: String?,
    @Expose @SerializedName("subtitle") val subTitle: String?,
    @Expose @SerializedName("location") val location: LocationEntity?,
    @Expose @SerializedName("geo_object") val geoObject: AddressDto?,
    @Expose @SerializedName("ppl_groups_type") val pplGroupsType: PplType?,
    @Expose @SerializedName("ppl_groups") val pplGroups: List<PplGroupDto>?
)
