/*
 * Carries the weight group and age sent under the JSON keys weight and age, and parcels both ints
 * in a fixed order so that the private parcel constructor can rebuild them.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChildSeatData(
        @SerializedName("weight") @Expose val weightGroupId: Int,
        @SerializedName("age") @Expose val age: Int
) : Parcelable {

    /**
     * Must read weightGroupId and then age, mirroring writeToParcel; both are ints, so a swap
     * would not fail but would silently exchange the values.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(weightGroupId)
        writeInt(age)
    }

    override fun describeContents() = 0

    override fun toString() = "ChildSeatData(weightGroupId=$weightGroupId, age=$age)"

    companion object {
        /**
         * JvmField makes CREATOR a static field, as the Parcelable framework requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChildSeatData> = object : Parcelable.Creator<ChildSeatData> {
            override fun createFromParcel(parcel: Parcel) = ChildSeatData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ChildSeatData>(size)
        }
    }
}
