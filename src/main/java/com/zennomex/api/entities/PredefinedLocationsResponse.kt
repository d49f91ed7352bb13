/*
 * Gson response with predefined addresses and a PPL group; either one is null when absent.
 */
package com.zennomex.api.entities

import com.zennomex.api.entities.ppl.PplGroupDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PredefinedLocationsResponse(
    @Expose @SerializedName("predefined_locations") val predefinedLocations: List<AddressDto>?,
    @Expose @SerializedName("ppl_group") val pplGroup: PplGroupDto?
)
