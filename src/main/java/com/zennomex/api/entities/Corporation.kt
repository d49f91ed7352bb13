/*
 * Carries a corporation's id, name and status string, read from JSON by Gson and passed through
 * Parcels. writeToParcel and Creator.createFromParcel both handle the three strings in the order
 * id, name, status. If one order changes without the other, the fields come back swapped.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Corporation(

        @Expose
        @SerializedName(value = "id")
        val id: String?,

        @Expose
        @SerializedName(value = "name")
        val name: String?,

        @Expose
        @SerializedName(value = "corporation_status")
        val corporationStatus: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(corporationStatus)
    }

    override fun describeContents(): Int = 0

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Corporation> = Creator()
    }

    class Creator : Parcelable.Creator<Corporation> {
        override fun createFromParcel(source: Parcel): Corporation {
            return Corporation(source.readString(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<Corporation?> {
            return arrayOfNulls(size)
        }
    }
}
