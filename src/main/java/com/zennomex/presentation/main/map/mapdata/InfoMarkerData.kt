/*
 * Holds a map position with a label and moves it through an Android Parcel; the secondary
 * constructor builds one from a route's intermediate point, copying its latitude, longitude and
 * title.
 */
package com.zennomex.presentation.main.map.mapdata

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.RouteIntermediatePoint
import com.zennomex.map.LatLng

data class InfoMarkerData(val location: LatLng, val text: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoMarkerData> = object:
                Parcelable.Creator<InfoMarkerData> {
            // Reads the fields in the order writeToParcel writes them, location first and then
            // text; changing one side alone misaligns the data.
            override fun createFromParcel(parcel: Parcel) = InfoMarkerData(
                    parcel.readParcelable(InfoMarkerData::class.java.classLoader),
                    parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<InfoMarkerData>(size)
        }
    }

    constructor(intermediatePoint: RouteIntermediatePoint)
            : this(LatLng(intermediatePoint.latitude, intermediatePoint.longitude), intermediatePoint.title)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeParcelable(location, flags)
            writeString(text)
        }
    }
}
