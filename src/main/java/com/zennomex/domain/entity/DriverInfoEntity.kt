/*
 * Carries a driver's and vehicle's details for an order so Android can pass them between
 * components inside a Parcel. writeToParcel writes the fields in declaration order, and CREATOR
 * reads them back in exactly that order, so the two lists must always change together. The
 * headlight style travels as its enum constant name and the deaf-mute flag travels as an int.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.driverroute.driver.HeadlightStyle

data class DriverInfoEntity(
    val id: String,
    val orderId: String,
    val name: String,
    val carMark: String,
    val carModel: String,
    val carColor: String,
    val carColorCode: String,
    val headlightStyle: HeadlightStyle,
    val carNumber: String,
    val carMarkModelRus: String,
    val phone: String,
    val carType: String,
    val carrierName: String,
    val carrierInn: String,
    val isDeafMute: Boolean,
    val photoLink: String
) : Parcelable {

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DriverInfoEntity> {
            // Every string is read with !!, so a parcel with a null string at any position throws
            // NullPointerException. valueOf throws IllegalArgumentException if the stored name no
            // longer matches a HeadlightStyle constant.
            override fun createFromParcel(source: Parcel) = DriverInfoEntity(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                HeadlightStyle.valueOf(source.readString()!!),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<DriverInfoEntity?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(orderId)
        writeString(name)
        writeString(carMark)
        writeString(carModel)
        writeString(carColor)
        writeString(carColorCode)
        writeString(headlightStyle.name)
        writeString(carNumber)
        writeString(carMarkModelRus)
        writeString(phone)
        writeString(carType)
        writeString(carrierName)
        writeString(carrierInn)
        // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
        writeInt(if (isDeafMute) 1 else 0)
        writeString(photoLink)
    }
}
