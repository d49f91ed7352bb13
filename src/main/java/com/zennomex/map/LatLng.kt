/*
 * Immutable coordinate pair that can travel in a Parcel. It can be built from an Android Location
 * or from two numeric strings.
 */
package com.zennomex.map

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

data class LatLng(val latitude: Double, val longitude: Double) : Parcelable {

    /**
     * Reads latitude and then longitude, the same order that writeToParcel uses; changing either
     * side alone would swap the coordinates.
     */
    private constructor(parcel: Parcel) : this(
        latitude = parcel.readDouble(),
        longitude = parcel.readDouble()
    )

    /**
     * Gives "latitude,longitude"; for example, LatLng(1.5, 2.0) becomes "1.5,2.0".
     */
    fun toCommaSeparatedString(): String = "$latitude,$longitude"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    companion object FACTORY {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLng> = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(parcel: Parcel): LatLng {
                return LatLng(parcel)
            }

            override fun newArray(size: Int): Array<LatLng?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun fromLocation(location: Location): LatLng {
            return LatLng(location.latitude, location.longitude)
        }

        @JvmStatic
        fun fromStrings(latitude: String, longitude: String) =
            LatLng(latitude.toDouble(), longitude.toDouble())
    }
}
