package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Ближайший водитель
 * @param distance Расстояние до ближайшего водителя
 * @param duration Время до ближайшего водителя
 */
data class DriverNearest(
    @Expose
    @SerializedName("distance")
    val distance: Double? = null,
    @Expose
    @SerializedName("duration")
    val duration: Int? = null
)
