/*
 * Models a reverse-geocoding reply. The current address and the WsAddressPreferredType value are
 * declared non-null, while the magnetic address, the predefined location list and the ppl group
 * are nullable.
 */
package com.zennomex.api.entities

import com.zennomex.api.entities.ppl.PplGroupDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReverseGeocodeResponse(
        @Expose
        @SerializedName("current")
        val current: AddressDto,
        @Expose
        @SerializedName("magnetic")
        val magnetic: AddressDto?,
        @Expose
        @SerializedName("preferred")
        val preferred: WsAddressPreferredType,
        @Expose
        @SerializedName("predefined_locations")
        val predefinedLocations: List<AddressDto>?,
        @Expose
        @SerializedName("ppl_group")
        val pplGroup: PplGroupDto?
)
