/*
 * Carries the profile field to change and its current, possibly null, value between screens as a
 * Parcelable. writeToParcel stores the field as a Serializable and then the string, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.zennomex.presentation.changeuserfield

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.entity.UserProfileField

data class ChangeUserFieldArgs(
    val modifiableField: UserProfileField,
    val value: String?
) : Parcelable {

    /**
     * The reads must follow the write order in writeToParcel, or both fields are misread.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readSerializable() as UserProfileField,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(modifiableField)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeUserFieldArgs> = object : Parcelable.Creator<ChangeUserFieldArgs> {
            override fun createFromParcel(parcel: Parcel): ChangeUserFieldArgs {
                return ChangeUserFieldArgs(parcel)
            }

            override fun newArray(size: Int): Array<ChangeUserFieldArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
