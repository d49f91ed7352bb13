/*
 * Carries a mutable map position, a rotation and an animation flag, and writes them to and reads
 * them from an Android Parcel in one fixed order.
 */
package com.zennomex.presentation.main.map.mapdata

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.map.LatLng

data class LocationMarkerData(var location: LatLng, var rotation: Float, var showAnimation: Boolean) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationMarkerData> = object :
                Parcelable.Creator<LocationMarkerData> {
            override fun createFromParcel(parcel: Parcel) = LocationMarkerData(
                    parcel.readParcelable(LocationMarkerData::class.java.classLoader),
                    parcel.readFloat(), parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<LocationMarkerData>(size)

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeParcelable(location, flags)
            writeFloat(rotation)
            // The flag is written as 1 or 0, and createFromParcel turns any nonzero value back
            // into true.
            writeInt(if (showAnimation) 1 else 0)
        }
    }
}
