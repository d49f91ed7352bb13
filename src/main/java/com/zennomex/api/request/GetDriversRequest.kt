/*
 * Builds a getdrivers request as a mutable bean: callers set position, radius, tariff filters,
 * limit and sorting fields before it is serialized. The get_only_count flag is stored as an Int
 * and is reached through a Boolean getter and setter.
 */
package com.zennomex.api.request

import com.zennomex.domain.entity.TariffOptionValue
import com.zennomex.util.Utils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Arrays

class GetDriversRequest : WebRequest("getdrivers") {

    @Expose
    @SerializedName("latitude")
    var latitude: Double = 0.toDouble()

    @Expose
    @SerializedName("longitude")
    var longitude: Double = 0.toDouble()

    @Expose
    @SerializedName("radius")
    var radius: Float = 0.toFloat()

    @Expose
    @SerializedName("tariff_group")
    var tariffGroupsIds: Array<Int?>? = null

    @Expose
    @SerializedName("options")
    var tariffOptions: List<TariffOptionValue>? = null

    /**
     * Kept as an Int so it serializes as a number under get_only_count; set it from a Boolean
     * through setGetOnlyFreeDrivers.
     */
    @SerializedName("get_only_count")
    @Expose
    var getOnlyFreeDrivers: Int = 0

    @SerializedName("limit")
    @Expose
    var limit: Int = 0

    @SerializedName("sort_by_distance")
    @Expose
    var sortDistance: String? = null

    @SerializedName("drop_overly_good_drivers")
    @Expose
    var dropOverlyGoodDrivers: Boolean? = null

    fun isGetOnlyFreeDrivers(): Boolean {
        return Utils.intToBoolean(getOnlyFreeDrivers)
    }

    fun setGetOnlyFreeDrivers(getOnlyFreeDrivers: Boolean) {
        Utils.logFlag(getOnlyFreeDrivers)
        // true is stored as 1 and false as 0, so setGetOnlyFreeDrivers(true) makes get_only_count
        // serialize as 1.
        this.getOnlyFreeDrivers = if (getOnlyFreeDrivers) 1 else 0
    }

    override fun toString(): String {
        // Lists only the first seven fields and leaves out sortDistance and dropOverlyGoodDrivers;
        // Arrays.toString prints the group ids, or null.
        return "GetDriversRequest(latitude=$latitude, longitude=$longitude, radius=$radius, tariffGroupsIds=${Arrays.toString(tariffGroupsIds)}, tariffOptions=$tariffOptions, getOnlyFreeDrivers=$getOnlyFreeDrivers, limit=$limit)"
    }
}
