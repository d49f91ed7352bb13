/*
 * Gson model describing a timed progress bar: two start times plus an ordered list of steps.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProgressBarDto(
    @Expose
    @SerializedName("shimmer_start_time")
    val shimmerStartTime: Int,
    @Expose
    @SerializedName("start_time")
    val startTime: Long,
    @Expose
    @SerializedName("steps")
    val steps: List<Step>
) {

    /**
     * Each step pairs a percent with a time; nothing here checks their ranges or order.
     */
    data class Step(
        @Expose
        @SerializedName("percent")
        val percent: Int,
        @Expose
        @SerializedName("time")
        val time: Int
    )

}
