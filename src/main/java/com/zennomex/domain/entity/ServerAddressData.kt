/*
 * Carries a server-described address through Android parcels. writeToParcel writes every field in
 * declaration order, and CREATOR reads them back in the same order. The two lists must therefore
 * stay aligned field by field whenever a field is added, removed or moved. Strings go through
 * writeString, and the nullable numbers and booleans through writeValue, so nulls survive in both
 * cases.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.AddressSuggestType

/**
 * The address exactly as the server described it, kept with a place so it can be sent back
 * unchanged. Every field may be null.
 */
data class ServerAddressData(
    val formattedAddress: String?,
    val formattedArea: String?,
    val shortAddress: String?,
    val alias: String?,
    val streetName: String?,
    val streetNumber: String?,
    val country: String?,
    val administrativeArea: String?,
    val administrativeAreaLocality: String?,
    val locality: String?,
    val subLocality: String?,
    val postalCode: String?,
    val addressSuggestType: AddressSuggestType,
    val latitude: Double?,
    val longitude: Double?,
    val sourceName: String?,
    val sourcePlaceId: String?,
    val precision: Int?,
    val dst: Int?,
    val destinationLevel: Int?,
    val relevance: Int?,
    val isCache: Boolean?,
    val isUserAddress: Boolean?,
    val pplType: String?,
    val pplId: String?,
    val entrance: String?,
    val comment: String?,
    val name: String?,
    val idType: Int?,
    val typeLabel: String?,
    val userAddressType: Int?,
    val addressId: String?,
    val addressSource: Int?,
    val distance: Int?
) : Parcelable {

    /**
     * A parcel has no field names, only positions, and the reader knows a value only by where it
     * sits. Swapping two writeString calls here would silently swap, for example, streetName and
     * streetNumber on reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(formattedAddress)
        writeString(formattedArea)
        writeString(shortAddress)
        writeString(alias)
        writeString(streetName)
        writeString(streetNumber)
        writeString(country)
        writeString(administrativeArea)
        writeString(administrativeAreaLocality)
        writeString(locality)
        writeString(subLocality)
        writeString(postalCode)
        // The enum travels as its constant name and is turned back into a constant with valueOf on
        // reading.
        writeString(addressSuggestType?.name)
        // writeValue puts a type tag before the value, so a null latitude is written as a null tag
        // and read back as null rather than 0.0.
        writeValue(latitude)
        writeValue(longitude)
        writeString(sourceName)
        writeString(sourcePlaceId)
        writeValue(precision)
        writeValue(dst)
        writeValue(destinationLevel)
        writeValue(relevance)
        // The booleans are nullable too, so they use writeValue as well; a plain int flag could
        // not carry the third state, null.
        writeValue(isCache)
        writeValue(isUserAddress)
        writeString(pplType)
        writeString(pplId)
        writeString(entrance)
        writeString(comment)
        writeString(name)
        writeValue(idType)
        writeString(typeLabel)
        writeValue(userAddressType)
        writeString(addressId)
        writeValue(addressSource)
        writeValue(distance)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ServerAddressData> {
        /**
         * A single loader, the one for this class, is passed to every readValue call below.
         */
        private val loader = ServerAddressData::class.java.classLoader

        /**
         * Reads in the order writeToParcel writes; the boxed values keep their nulls.
         */
        override fun createFromParcel(source: Parcel) = ServerAddressData(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()?.let { AddressSuggestType.valueOf(it) } ?: AddressSuggestType.UNKNOWN,
        source.readValue(loader) as Double?,
        source.readValue(loader) as Double?,
        source.readString(),
        source.readString(),
        source.readValue(loader) as Int?,
        source.readValue(loader) as Int?,
        source.readValue(loader) as Int?,
        source.readValue(loader) as Int?,
        source.readValue(loader) as Boolean?,
        source.readValue(loader) as Boolean?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(loader) as Int?,
        source.readString(),
        source.readValue(loader) as Int?,
        source.readString(),
        source.readValue(loader) as Int?,
        source.readValue(loader) as Int?
        )

        /**
         * Lets the platform build typed arrays of this class; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ServerAddressData?> = arrayOfNulls(size)
    }
}
