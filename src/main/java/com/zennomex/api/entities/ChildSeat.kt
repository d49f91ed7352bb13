/*
 * Describes a child seat option with its captions, sortable by id and passable between Android
 * components as a Parcelable through a named Creator class.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable

data class ChildSeat(val id: Int,
                     val weightGroupId: Int, val oneItemCaption: String, val twoItemsCaption: String, val ageCaption: String, val weightCaption: String) : Parcelable, Comparable<ChildSeat> {

    /**
     * Orders by id alone, so two seats with equal ids compare as 0 even when the generated equals
     * treats them as different; sorting puts lower ids first.
     */
    override operator fun compareTo(other: ChildSeat): Int {
        return if (this.id < other.id) -1 else if (this.id > other.id) 1 else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(weightGroupId)
        dest.writeString(oneItemCaption)
        dest.writeString(twoItemsCaption)
        dest.writeString(ageCaption)
        dest.writeString(weightCaption)
    }

    class Creator : Parcelable.Creator<ChildSeat> {

        override fun createFromParcel(source: Parcel): ChildSeat {
            // Reads in the same order writeToParcel writes; the !! asserts that each caption is
            // non-null, which holds for parcels written by writeToParcel because the captions are
            // non-null Strings.
            return ChildSeat(source.readInt(), source.readInt(), source.readString()!!, source.readString()!!,
                    source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<ChildSeat?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Static field that the Parcelable framework looks up by name.
         */
        @JvmField
        val CREATOR = Creator()
    }

}
