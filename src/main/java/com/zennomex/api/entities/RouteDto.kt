/*
 * Describes a route by its distance, duration and points string, each nullable so that any of them
 * can be missing.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RouteDto(
        @Expose
        @SerializedName("distance")
        val distance: Int?,
        @Expose
        @SerializedName("duration")
        val duration: Int?,
        @Expose
        @SerializedName("points")
        val points: String?
)
