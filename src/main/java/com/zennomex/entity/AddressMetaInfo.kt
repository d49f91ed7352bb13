/*
 * Parcelable pair of an address role and its position; the position defaults to
 * AppDefaults.selectedIndex, and Java overloads are generated for that default.
 */
package com.zennomex.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.AppDefaults

data class AddressMetaInfo @JvmOverloads constructor(
    val addressKind: AddressRole,
    val addressPosition: Int = AppDefaults.selectedIndex
) : Parcelable {

    /**
     * Reads in write order; the role comes back through Java serialization and is cast to a
     * non-null AddressRole.
     */
    private constructor(parcel: Parcel) : this(parcel.readSerializable() as AddressRole, parcel.readInt())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeSerializable(addressKind)
            writeInt(addressPosition)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressMetaInfo> {
            override fun createFromParcel(input: Parcel) = AddressMetaInfo(input)
            override fun newArray(size: Int): Array<AddressMetaInfo?> = arrayOfNulls(size)
        }
    }
}
