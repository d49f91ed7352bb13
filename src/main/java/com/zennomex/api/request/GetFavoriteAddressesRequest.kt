/*
 * Builds a "getfavorite" request that carries an optional map position, copied once in the
 * constructor into latitude and longitude strings.
 */
package com.zennomex.api.request

import com.zennomex.map.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetFavoriteAddressesRequest(position: LatLng?) :
    WebRequest(method = "getfavorite") {

    @Expose
    @SerializedName("latitude")
    private var latitude: String? = null

    @Expose
    @SerializedName("longitude")
    private var longitude: String? = null

    init {
        // With a null position both coordinates stay null; otherwise each holds the toString text
        // of the LatLng coordinate.
        position?.let {
            latitude = it.latitude.toString()
            longitude = it.longitude.toString()
        }
    }

    override fun toString(): String {
        return "GetFavoriteAddressesRequest(" +
            "latitude=$latitude, " +
            "longitude=$longitude" +
            ")"
    }
}
