/*
 * Pairs an isHurry flag with an optional date, and can be carried in a Parcel.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DateData(
    var isHurry: Boolean = true,
    var date: Date? = null
) : Parcelable {

    /**
     * The date is copied into a new Date built from its millisecond time, so later changes to one
     * object's date don't reach the other.
     */
    constructor(dateData: DateData) : this() {
        isHurry = dateData.isHurry
        dateData.date?.let { this@DateData.date = Date(it.time) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as 1 or 0, and read back as true for any nonzero Int.
        parcel.writeInt(if (isHurry) 1 else 0)
        parcel.writeSerializable(date)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DateData> {
        override fun createFromParcel(source: Parcel): DateData {
            return DateData(source.readInt() != 0, source.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<DateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
