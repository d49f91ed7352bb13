/*
 * Holds one driver entry that Gson reads from JSON. The short keys lt and ln map to string
 * coordinates, and CarTopLayerType maps to a HeadlightStyle value.
 */
package com.zennomex.api.entities

import com.zennomex.driverroute.driver.HeadlightStyle
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Одна запись из списка водителей.
 */
data class DriverDto(
    @Expose
    @SerializedName("id")
    val id: String,
    @Expose
    @SerializedName("lt")
    val latitude: String,
    @Expose
    @SerializedName("ln")
    val longitude: String,
    @Expose
    @SerializedName("direction")
    val direction: Int,
    @Expose
    @SerializedName("CarColorCode")
    val carColorCode: String?,
    @Expose
    @SerializedName("CarTopLayerType")
    val headlightStyle: HeadlightStyle?,
    @Expose
    @SerializedName("car_type")
    val carType: String
) : BaseApiResponse() {

    /**
     * Builds a log string from every property except headlightStyle, then appends the base class's
     * own toString output.
     */
    override fun toString(): String {
        return "Driver(id='$id', latitude='$latitude', longitude='$longitude', direction=$direction, carColorCode='$carColorCode', carType='$carType') ${super.toString()}"
    }
}
