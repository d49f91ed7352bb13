package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Данные собеседника: имя, автомобиль, номер автомобиля и телефон.
 */
data class InterlocutorDto(
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("car") val car: String,
    @Expose @SerializedName("car_number") val carNumber: String,
    @Expose @SerializedName("phone") val phone: String
)
