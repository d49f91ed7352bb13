/*
 * Describes one map marker: an id, a type, a position, optional titles and place, and whether it
 * stands for a group. The three-argument constructor makes a COMMON, ungrouped marker with no
 * titles; the PplGroup constructor copies a group and sets the flag. PplMarkerCreator rebuilds an
 * instance from a Parcel in the order writeToParcel writes it.
 */
package com.zennomex.presentation.main.map.mapdata

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.ppl.PplType
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.PplGroup
import com.zennomex.map.LatLng

data class PplMarkerData(
    val id: String,
    val pplType: PplType,
    val location: LatLng,
    val title: String?,
    val subTitle: String?,
    val place: PlaceObject?,
    val isGroupedPpl: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PplMarkerData> = PplMarkerCreator()
    }

    constructor(id: String, location: LatLng, place: PlaceObject)
            : this(id, PplType.COMMON, location, null, null, place, false)

    constructor(pplGroup: PplGroup)
            : this(pplGroup.pplId, pplGroup.pplType, pplGroup.location, pplGroup.title, pplGroup.subTitle, pplGroup.place, true)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            // The type travels as its name, so valueOf in createFromParcel throws
            // IllegalArgumentException if the name matches no PplType constant.
            writeString(pplType.name)
            writeParcelable(location, flags)
            writeString(title)
            writeString(subTitle)
            // A 1 or 0 precedes the place so the reader knows whether PlaceObject data follows;
            // with no place only the 0 is written.
            place?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            }
            if (place == null) {
                writeInt(0)
            }
            writeInt(if (isGroupedPpl) 1 else 0)
        }
    }

    class PplMarkerCreator : Parcelable.Creator<PplMarkerData> {

        override fun createFromParcel(parcel: Parcel): PplMarkerData {
            return PplMarkerData(
                parcel.readString(),
                PplType.valueOf(parcel.readString()),
                parcel.readParcelable(PplMarkerData::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PlaceObject.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PplMarkerData>(size)

    }
}
