/*
 * Builds an entercouponnew request carrying the promo code and, when a location is given, its
 * coordinates as strings.
 */
package com.zennomex.api.request

import com.zennomex.map.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EnterCouponRequest(
    lng: LatLng?,
    @SerializedName("promocode") @Expose val promoCode: String
) : WebRequest("entercouponnew") {

    /**
     * The safe calls make both coordinates null when lng is null.
     */
    @SerializedName("latitude") @Expose
    val latitude: String? = lng?.latitude?.toString()

    @SerializedName("longitude") @Expose
    val longitude: String? = lng?.longitude?.toString()
}
