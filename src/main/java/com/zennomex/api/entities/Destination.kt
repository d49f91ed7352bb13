/*
 * Describes one stop with its id, address object, GeoObject string and completion flag, mapped by
 * Gson and passed through Parcels. Completion is kept as a nullable Boolean for JSON and read
 * through isCompleted, which treats null as false. The write order in writeToParcel matches the
 * read order in the private parcel constructor.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Destination(

        @Expose
        @SerializedName("id")
        var destinationId: Int?,

        @Expose
        @SerializedName("address")
        var address: DestinationPlaceObject?,

        @Expose
        @SerializedName("GeoObject")
        var geoObject: String?,

        @Expose
        @SerializedName("completed")
        var _completed: Boolean?

) : Parcelable {

    val isCompleted: Boolean
        get() = _completed ?: false

    fun setCompleted(completed: Boolean) {
        this._completed = completed
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue keeps a null id as null, which writeInt could not do, and readValue returns
        // it as Int?; _completed is handled the same way.
        dest.writeValue(destinationId)
        // The nested address is written through its own Parcelable and read back with
        // DestinationPlaceObject's class loader.
        dest.writeParcelable(address, flags)
        dest.writeString(geoObject)
        dest.writeValue(_completed)
    }

    override fun describeContents(): Int {
        return 0
    }

    private constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readParcelable<DestinationPlaceObject>(DestinationPlaceObject::class.java.classLoader),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?)

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Destination> = object : Parcelable.Creator<Destination> {

            override fun createFromParcel(parcel: Parcel): Destination {
                return Destination(parcel)
            }

            override fun newArray(size: Int): Array<Destination?> {
                return arrayOfNulls(size)
            }

        }
    }
}
