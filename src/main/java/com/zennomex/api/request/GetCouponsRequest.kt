/*
 * Builds a getcoupons request whose latitude and longitude are the given location's values as
 * strings, both null without a location.
 */
package com.zennomex.api.request

import com.zennomex.map.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCouponsRequest(lng: LatLng?) : WebRequest("getcoupons") {

    @SerializedName("latitude") @Expose
    val latitude: String? = lng?.latitude?.toString()

    @SerializedName("longitude") @Expose
    val longitude: String? = lng?.longitude?.toString()
}
