/*
 * Turns an Android Location into four JSON string fields, formatting each number with toString.
 */
package com.zennomex.api.entities

import android.location.Location
import com.zennomex.util2.LocationSourceMapper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocationGeoObject(
    @SerializedName("latitude")
    @Expose
    val latitude: String,
    @SerializedName("longitude")
    @Expose
    val longitude: String,
    @SerializedName("accuracy")
    @Expose
    val accuracy: String,
    @SerializedName("locationSource")
    @Expose
    val locationSource: String,
) {

    /**
     * Accuracy is a Float divided by 100 before formatting, so 250.0 becomes "2.5". The source
     * type comes from LocationSourceMapper and is also stored as its string form.
     */
    constructor(location: Location) : this(
        location.latitude.toString(),
        location.longitude.toString(),
        (location.accuracy / 100).toString(),
        LocationSourceMapper.getLocationSourceType(location).toString(),
    )
}
