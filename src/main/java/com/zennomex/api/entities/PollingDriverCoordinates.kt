/*
 * Gson-mapped driver position from a polling response. It turns the seconds-based GPS time into
 * milliseconds and the nullable driver id into a non-null string, and hasNotEmptyCoordinates
 * filters out responses with code 310 or a position at 0,0.
 */
package com.zennomex.api.entities

import com.zennomex.util.MapHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class PollingDriverCoordinates(
    @SerializedName("DriverID")
    @Expose
    private val rawDriverId: String?,

    @SerializedName("latitude")
    @Expose
    val latitude: Double,

    @SerializedName("longitude")
    @Expose
    val longitude: Double,

    @SerializedName("gps_time")
    @Expose
    private val gpsTime: Long,

    @SerializedName("direction")
    @Expose
    val direction: Int
) : BaseApiResponse() {

    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it; toString prints it
     * explicitly.
     */
    var isSimulated: Boolean = false

    // null в ответе заменяется пустой строкой
    val driverId: String get() = rawDriverId ?: ""

    /**
     * Example: gps_time 1500 gives 1500000 ms.
     */
    val gpsTimeMillis: Long get() = TimeUnit.SECONDS.toMillis(gpsTime)

    fun hasNotEmptyCoordinates(): Boolean {
        // A null or non-numeric code becomes null, which differs from 310, so it passes this
        // check.
        return code?.toIntOrNull() != NO_COORDINATES_CODE &&
                !MapHelper.areCoordinatesEqual(latitude, 0.0, longitude, 0.0)
    }

    override fun toString(): String {
        return "PollingDriverCoordinates(driverId=$rawDriverId, latitude=$latitude, longitude=$longitude," +
                " gpsTime=$gpsTime, direction=$direction, isSimulated=$isSimulated) ${super.toString()}"
    }

    companion object {
        private const val NO_COORDINATES_CODE = 310
    }
}
