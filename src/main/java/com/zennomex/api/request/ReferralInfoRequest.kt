/*
 * Asks for referral info for an optional point with the "getreferralinfo" method. The coordinates
 * are converted to strings once, at construction.
 */
package com.zennomex.api.request

import com.zennomex.map.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReferralInfoRequest(
    point: LatLng?
) : WebRequest("getreferralinfo") {
    /**
     * Null whenever point is null, so both coordinates are present or absent together. For
     * example, latitude 55.75 is sent as "55.75".
     */
    @Expose
    @SerializedName("latitude")
    val latitude = point?.latitude?.toString()

    @Expose
    @SerializedName("longitude")
    val longitude = point?.longitude?.toString()
}
