/*
 * Carries whether a price-drop unsubscribe succeeded, parcelled as a single int.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class UnsubscribePriceDropEntity(
    val success: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0 through writeInt, and createFromParcel treats any
        // nonzero int as true.
        dest.writeInt(if (success) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UnsubscribePriceDropEntity> =
            object : Parcelable.Creator<UnsubscribePriceDropEntity> {
                override fun createFromParcel(source: Parcel): UnsubscribePriceDropEntity {
                    return UnsubscribePriceDropEntity(
                        source.readInt() != 0
                    )
                }

                // The framework uses this to build typed arrays when it parcels collections of
                // this type.
                override fun newArray(size: Int): Array<UnsubscribePriceDropEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
