/*
 * Request body for the route query, which Gson writes as the order id plus a begin point of
 * latitude and longitude under the serialized names shown.
 */
package com.zennomex.driver.tracking.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetDriverRouteBody(
    @Expose
    @SerializedName("begin")
    private val beginLocation: BeginLocation,
    @Expose
    @SerializedName("id_order")
    private val orderId: String
) {

    data class BeginLocation(
        @Expose
        @SerializedName("latitude")
        private val latitude: Double,
        @Expose
        @SerializedName("longitude")
        private val longitude: Double
    )
}
