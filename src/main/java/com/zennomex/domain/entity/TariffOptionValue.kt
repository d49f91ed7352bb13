/*
 * Holds one option value, a numeric id and its text, read from JSON through Gson's serialized keys
 * and passed between Android components as a Parcelable.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TariffOptionValue(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("value")
    val value: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The id is written first, then the value. createFromParcel reads them back in that same
     * order, so changing either side alone would misread the int and the string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(value)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TariffOptionValue> = object : Parcelable.Creator<TariffOptionValue> {
            override fun createFromParcel(source: Parcel): TariffOptionValue {
                return TariffOptionValue(
                    source.readInt(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<TariffOptionValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
