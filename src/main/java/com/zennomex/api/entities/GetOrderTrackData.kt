/*
 * Gson model holding an optional track made of nested string lists.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetOrderTrackData(
    @Expose @SerializedName("track") val track: List<List<String>>?
)
