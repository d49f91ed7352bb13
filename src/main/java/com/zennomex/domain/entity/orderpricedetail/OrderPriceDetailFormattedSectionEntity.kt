/*
 * Serves as the base for price breakdown sections, each tagged with a Type. It stores only the
 * type's constant name in the Parcel and rebuilds a plain base instance from it.
 */
package com.zennomex.domain.entity.orderpricedetail

import android.os.Parcel
import android.os.Parcelable

open class OrderPriceDetailFormattedSectionEntity(
    val type: Type
) : Parcelable {
    enum class Type(
        private val value: String
    ) {
        SINGLE("single"),
        DETAILED("detailed");

        companion object {
            /**
             * Matches on the lowercase value, so "single" gives SINGLE, while null or any other
             * string gives null.
             */
            fun deserialize(value: String?): Type? = values().find { it.value == value }
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderPriceDetailFormattedSectionEntity> {
        override fun createFromParcel(parcel: Parcel) =
            OrderPriceDetailFormattedSectionEntity(
                Type.valueOf(parcel.readString())
            )

        override fun newArray(size: Int) = arrayOfNulls<OrderPriceDetailFormattedSectionEntity>(
            size
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0
}
