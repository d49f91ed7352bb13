/*
 * Names the possible origins of a location; Gson reads and writes them as lowercase strings.
 */
package com.zennomex.location

import com.google.gson.annotations.SerializedName

enum class LocationSource {
    @SerializedName("default")
    DEFAULT,
    @SerializedName("gps")
    GPS,
    @SerializedName("user")
    USER,
    @SerializedName("search")
    SEARCH
}
