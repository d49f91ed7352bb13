/*
 * Mutable address point that is passed between Android components as a Parcelable. writeToParcel
 * and Creator write and read the fields in one fixed order. A nullable Int goes in as a 1/0
 * presence flag followed by the value, and each enum goes in by its name. The boolean properties
 * only compare addressType or addressSpec. addressSource falls back to a value derived by
 * PlaceSource when none has been stored.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.entity.AddressCategory
import com.zennomex.entity.PlaceSource
import com.zennomex.map.LatLng

/**
 * Точка с адресом.
 */
data class PlaceObject(
    var id: String?,
    var destinationId: Int?,
    var pplId: String?,
    var address: String?,
    var name: String?,
    var latLng: LatLng?,
    var area: String?,
    var geoObject: String?,
    var airportTerminalId: String?, // terminal
    var addressSpec: AddressCategory = AddressCategory.NOT_SPECIFIED,
    var comment: String?,
    var entrance: String?,
    var label: String?,
    var isFinalAddress: Boolean = true,
    var addressType: AddressType,
    private var addressSrc: Int?,
    var serverAddressData: ServerAddressData?
) : Parcelable {

    @JvmOverloads constructor(addressType: AddressType = AddressType.UNSPECIFIED) : this(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        AddressCategory.NOT_SPECIFIED,
        null,
        null,
        null,
        true,
        addressType,
        null,
        null
    )

    /**
     * Returns the stored addressSrc when it is set. Otherwise it derives a value from this object
     * through PlaceSource.fromPlace on every read without storing it, so setting null brings back
     * that fallback.
     */
    var addressSource: Int?
        get() = addressSrc ?: PlaceSource.fromPlace(this).sourceIntValue
        set(source) {
            addressSrc = source
        }

    /**
     * True for the FAVORITE, HOME and JOB categories, so every home or job address also counts as
     * a favorite.
     */
    val isFavorite: Boolean get() {
        return addressSpec == AddressCategory.FAVORITE ||
                addressSpec == AddressCategory.HOME || addressSpec == AddressCategory.JOB
    }

    fun isHomeOrJobAddress() =
        addressSpec == AddressCategory.HOME || addressSpec == AddressCategory.JOB

    /**
     * Returns address for favorite-type categories and name for all others. Either one may be
     * null.
     */
    val fullAddressName: String? get() {
        return if (isFavorite) address else name
    }

    val isAirport: Boolean get() {
        return addressType == AddressType.AIRPORT
    }

    val isRailstation: Boolean get() {
        return addressType == AddressType.RAILSTATION
    }

    val isTellToDriver: Boolean get() {
        return addressType == AddressType.TELL_TO_DRIVER
    }

    val isSearchAddress: Boolean get() {
        return addressType == AddressType.SEARCH
    }

    val isLastAddress: Boolean get() {
        return addressType == AddressType.LAST_ADDRESS
    }

    val isPpl: Boolean get() {
        return addressType == AddressType.PPL
    }

    val isPplGroupFromPicker: Boolean get() {
        return addressType == AddressType.PPL_GROUP_PICKER
    }

    val isPplGroupFromMap: Boolean get() {
        return addressType == AddressType.PPL_GROUP_MAP
    }

    val isFromDeeplink: Boolean get() {
        return addressType == AddressType.DEEPLINK
    }

    val isFromPush: Boolean get() {
        return addressType == AddressType.PUSH
    }

    val isCurrentLocation: Boolean get() {
        return addressType == AddressType.CURRENT_GPS_LOCATION
    }

    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel field for field. For example, destinationId 5 is
     * written as 1 then 5, while null is written as a single 0. Enum names are written as strings,
     * so renaming a constant makes valueOf fail when the parcel is read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        val destinationId = destinationId
        if (destinationId != null) {
            writeInt(1)
            writeInt(destinationId)
        } else {
            writeInt(0)
        }
        writeString(pplId)
        writeString(address)
        writeString(name)
        writeParcelable(latLng, flags)
        writeString(area)
        writeString(geoObject)
        writeString(airportTerminalId)
        writeString(addressSpec.name)
        writeString(comment)
        writeString(entrance)
        writeString(label)
        writeInt(if (isFinalAddress) 1 else 0)
        writeString(addressType.name)
        val addressSrc = addressSrc
        if (addressSrc != null) {
            writeInt(1)
            writeInt(addressSrc)
        } else {
            writeInt(0)
        }
        writeParcelable(serverAddressData, flags)
        Unit
    }

    class Creator : Parcelable.Creator<PlaceObject> {
        /**
         * Arguments are evaluated left to right, so each presence flag is read before its Int. The
         * !! throws if an enum name came back null, and valueOf throws on an unknown name.
         * Parcelable fields are loaded with PlaceObject's class loader.
         */
        override fun createFromParcel(source: Parcel): PlaceObject {
            return PlaceObject(
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readParcelable(PlaceObject::class.java.classLoader),
                source.readString(),
                source.readString(),
                source.readString(),
                AddressCategory.valueOf(source.readString()!!),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                AddressType.valueOf(source.readString()!!),
                if (source.readInt() != 0) source.readInt() else null,
                source.readParcelable(PlaceObject::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PlaceObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceObject> = Creator()
    }
}
