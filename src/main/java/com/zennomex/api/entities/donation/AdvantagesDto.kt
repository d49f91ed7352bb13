/*
 * Maps a JSON object whose items key becomes the advantages list, beside an optional description.
 */
package com.zennomex.api.entities.donation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdvantagesDto(
    @Expose
    @SerializedName("description")
    val description: String?,
    @Expose
    @SerializedName("items")
    val advantages: List<String>?
)
