/*
 * Holds one address as display text, structured parts, coordinates and optional metadata, and lets
 * Android pass it between components as a Parcelable. An instance is built directly, from a
 * PlaceObject, or rebuilt from a Parcel written by writeToParcel. Writing and reading walk the
 * fields in one fixed order, so the two sides must always be changed together. Nullable numbers
 * and booleans carry a leading presence flag, so a null survives the round trip. caption and
 * subCaption choose display lines from the naming fields.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.AddressSuggestType
import com.zennomex.entity.AddressCategory

/**
 * Only formattedAddress, formattedArea, shortAddress, latitude, longitude, addressSpec and
 * serverAddressData have no default, and serverAddressData may still be null. Being a data class,
 * equals and hashCode cover every constructor parameter, including the mutable ones.
 */
data class AddressEntity(var formattedAddress: String,
                         val formattedArea: String,
                         val shortAddress: String,
                         val alias: String? = null,
                         val streetName: String? = null,
                         val streetNumber: String? = null,
                         val country: String? = null,
                         val administrativeArea: String? = null,
                         val administrativeAreaLocality: String? = null,
                         val locality: String? = null,
                         val subLocality: String? = null,
                         val postalCode: String? = null,
                         val addressSuggestType: AddressSuggestType = AddressSuggestType.UNKNOWN,
                         var latitude: Double,
                         var longitude: Double,
                         val sourceName: String? = null,
                         val sourcePlaceId: String? = null,
                         val precision: Int? = null,
                         val dst: Int? = null,
                         val destinationLevel: Int? = null,
                         val relevance: Int? = null,
                         val isCache: Boolean? = null,
                         val isUserAddress: Boolean? = null,
                         val pplType: String? = null,
                         val pplId: String? = null,
                         var entrance: String? = null,
                         var comment: String? = null,
                         val typeLabel: String? = null,
                         val userAddressType: Int? = null,
                         var id: String? = null,
                         var addressSource: Int? = null,
                         var addressName: String? = null,
                         var addressSpec: AddressCategory,
                         val serverAddressData: ServerAddressData?,
                         val distance: Int? = null) : Parcelable  {

    // Missing names become empty strings, and a missing latLng gives coordinates 0.0, 0.0. Every
    // field not listed takes its default, for example addressSuggestType UNKNOWN. placeObject.name
    // fills both shortAddress and addressName.
    constructor(placeObject: PlaceObject) : this(
            formattedAddress = placeObject.fullAddressName ?: "",
            formattedArea = placeObject.area ?: "",
            shortAddress = placeObject.name ?: "",
            latitude = placeObject.latLng?.latitude ?: 0.0,
            longitude = placeObject.latLng?.longitude ?: 0.0,
            entrance = placeObject.entrance,
            comment = placeObject.comment,
            id = placeObject.id,
            addressSource = placeObject.addressSource,
            addressName = placeObject.name,
            addressSpec = placeObject.addressSpec,
            serverAddressData = placeObject.serverAddressData
    )

    // Candidates are checked in priority order, and null, empty or whitespace-only entries are
    // dropped. For example, with addressName null, shortAddress "Main St 5", formattedArea "" and
    // locality "Springfield", the survivors are ["Main St 5", "Springfield"], so the caption is
    // "Main St 5".
    val caption: String? get() {
        return listOf(addressName, shortAddress, formattedArea, locality)
                .filterNot { it?.isBlank() ?: true }
                .getOrNull(0)
    }

    // Takes the second survivor of the same filter, so the example above gives "Springfield". It
    // returns null when fewer than two candidates are non-blank. Duplicates are not removed, so an
    // instance built from a PlaceObject can have the same text in caption and subCaption.
    val subCaption: String? get() {
        return listOf(addressName, shortAddress, formattedArea, locality)
                .filterNot { it?.isBlank() ?: true }
                .getOrNull(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AddressEntity> = object : Parcelable.Creator<AddressEntity> {
            override fun createFromParcel(source: Parcel): AddressEntity = AddressEntity(source)
            override fun newArray(size: Int): Array<AddressEntity?> = arrayOfNulls(size)
        }
        const val FAVORITE_ADDRESS_TYPE = 2
        const val LAST_ADDRESS_TYPE = 1
    }

    // Zero means the parcel holds no special objects such as file descriptors.
    override fun describeContents() = 0

    // Every write here must match the read at the same position in the Parcel constructor.
    // Inserting, removing or reordering one field shifts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(formattedAddress)
        dest.writeString(formattedArea)
        dest.writeString(shortAddress)
        dest.writeString(alias)
        dest.writeString(streetName)
        dest.writeString(streetNumber)
        dest.writeString(country)
        dest.writeString(administrativeArea)
        dest.writeString(administrativeAreaLocality)
        dest.writeString(locality)
        dest.writeString(subLocality)
        dest.writeString(postalCode)
        // Enums are written by constant name. On reading, valueOf throws if that name no longer
        // exists.
        dest.writeString(addressSuggestType.name)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(sourceName)
        dest.writeString(sourcePlaceId)
        // A nullable Int is written as 1 followed by its value, or as a single 0 for null. For
        // example, precision 5 writes 1, 5, while null writes only 0. The let block ends in
        // writeInt, which returns Unit and not null, so the elvis branch runs only for a null
        // value.
        precision?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dst?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        destinationLevel?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        relevance?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // A nullable Boolean takes the same flag, followed by 1 for true or 0 for false.
        isCache?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        isUserAddress?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(pplType)
        dest.writeString(pplId)
        dest.writeString(entrance)
        dest.writeString(comment)
        dest.writeString(typeLabel)
        userAddressType?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(id)
        addressSource?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(addressName)
        dest.writeString(addressSpec.name)
        // writeParcelable accepts null and records the class name, so the reader can rebuild the
        // right type.
        dest.writeParcelable(serverAddressData, flags)
        distance?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    // Kotlin evaluates named arguments in the order they appear at the call site, so these
    // sequential reads line up with the writes in writeToParcel. Each conditional reads the flag
    // first and reads the value only when the flag is non-zero, which keeps the stream aligned
    // after a null. serverAddressData is loaded with this class's class loader.
    constructor(source: Parcel) : this(
            formattedAddress = source.readString(),
            formattedArea = source.readString(),
            shortAddress = source.readString(),
            alias = source.readString(),
            streetName = source.readString(),
            streetNumber = source.readString(),
            country = source.readString(),
            administrativeArea = source.readString(),
            administrativeAreaLocality = source.readString(),
            locality = source.readString(),
            subLocality = source.readString(),
            postalCode = source.readString(),
            addressSuggestType = AddressSuggestType.valueOf(source.readString()),
            latitude = source.readDouble(),
            longitude = source.readDouble(),
            sourceName = source.readString(),
            sourcePlaceId = source.readString(),
            precision = if (source.readInt() != 0) source.readInt() else null,
            dst = if (source.readInt() != 0) source.readInt() else null,
            destinationLevel = if (source.readInt() != 0) source.readInt() else null,
            relevance = if (source.readInt() != 0) source.readInt() else null,
            isCache = if (source.readInt() != 0) source.readInt() != 0 else null,
            isUserAddress = if (source.readInt() != 0) source.readInt() != 0 else null,
            pplType = source.readString(),
            pplId = source.readString(),
            entrance = source.readString(),
            comment = source.readString(),
            typeLabel = source.readString(),
            userAddressType = if (source.readInt() != 0) source.readInt() else null,
            id = source.readString(),
            addressSource = if (source.readInt() != 0) source.readInt() else null,
            addressName = source.readString(),
            addressSpec = AddressCategory.valueOf(source.readString()),
            serverAddressData = source.readParcelable(AddressEntity::class.java.classLoader),
            distance = if (source.readInt() != 0) source.readInt() else null
    )
}
