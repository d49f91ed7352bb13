/*
 * Holds a latitude/longitude pair that Gson writes as JSON. The secondary constructors copy only
 * the coordinates from a map LatLng or an Android Location.
 */
package com.zennomex.api.entities

import android.location.Location
import com.zennomex.map.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocationEntity(
    @SerializedName("latitude")
    @Expose
    val latitude: Double,
    @SerializedName("longitude")
    @Expose
    val longitude: Double
) {

    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)

    constructor(location: Location) : this(location.latitude, location.longitude)

}
