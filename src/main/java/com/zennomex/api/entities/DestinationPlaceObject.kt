/*
 * Carries one destination place as read from JSON by Gson and passes it between Android components
 * as a Parcelable, with coordinates kept as strings. Since a Parcel has no field names,
 * writeToParcel and CREATOR.createFromParcel must handle the nine fields in the same order with
 * matching calls.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DestinationPlaceObject(
    @SerializedName("latitude") @Expose val latitude: String,
    @SerializedName("longitude") @Expose val longitude: String,
    @SerializedName("Landmark") @Expose val landmark: String?,
    @SerializedName("AddressSource") @Expose val addressSource: Int?,
    @SerializedName("AddrTypeMenu") @Expose val addressTypeMenu: String,
    @SerializedName("AddressId") @Expose val addressId: Int?,
    @SerializedName("AddressText") @Expose val addressText: String?,
    @SerializedName("Terminal") @Expose val terminalId: Int?,
    @SerializedName("Comment") @Expose val comment: String?
) : Parcelable {

    /**
     * The nullable Int fields go through writeValue, which writes a type tag before the value, so
     * a null survives the round trip; writeString also accepts null for the optional strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(latitude)
        dest.writeString(longitude)
        dest.writeString(landmark)
        dest.writeValue(addressSource)
        dest.writeString(addressTypeMenu)
        dest.writeValue(addressId)
        dest.writeString(addressText)
        dest.writeValue(terminalId)
        dest.writeString(comment)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DestinationPlaceObject> {
            // Reads the fields back in exactly the write order. The !! asserts hold for parcels
            // made by writeToParcel, because latitude, longitude and addressTypeMenu are non-null
            // types there.
            override fun createFromParcel(parcel: Parcel) = DestinationPlaceObject(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString()!!,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<DestinationPlaceObject>(size)
        }
    }
}
