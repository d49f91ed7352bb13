/*
 * Pairs an optional icon type with an optional hex string, read from the JSON keys icon_type and
 * icon_hex.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardIcon(
    @Expose @SerializedName("icon_type") val iconType: IconType?,
    @Expose @SerializedName("icon_hex") val iconHex: String?
)
