/*
 * Represents a titled latitude/longitude point that Gson can read from JSON and that Android can
 * pass through a Parcel. writeToParcel and Creator.createFromParcel must keep the same field
 * order: title, then latitude, then longitude.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RouteIntermediatePoint(
        @Expose
        @SerializedName("title")
        val title: String,
        @Expose
        @SerializedName("latitude")
        val latitude: Double,
        @Expose
        @SerializedName("longitude")
        val longitude: Double
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeDouble(this.latitude)
        parcel.writeDouble(this.longitude)
    }

    class Creator : Parcelable.Creator<RouteIntermediatePoint> {
        override fun createFromParcel(source: Parcel): RouteIntermediatePoint {
            return RouteIntermediatePoint(
                    title = source.readString()!!,
                    latitude = source.readDouble(),
                    longitude = source.readDouble()
            )
        }

        override fun newArray(size: Int): Array<RouteIntermediatePoint?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<RouteIntermediatePoint> = Creator()
    }

}
