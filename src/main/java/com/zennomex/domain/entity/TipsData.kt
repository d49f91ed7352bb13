/*
 * Holds a list of tip amounts and a flag for whether tips are enabled, parcelled as a
 * length-prefixed list of ints followed by the flag.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class TipsData(
    val tipsAmounts: List<Int>,
    val isEnableTips: Boolean
) : Parcelable {

    /**
     * The no-argument constructor gives an empty list with tips disabled.
     */
    constructor() : this(emptyList(), false)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, [50, 100] with tips on writes 2, 50, 100, 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tipsAmounts.size)
        tipsAmounts.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(if (isEnableTips) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TipsData> = object : Parcelable.Creator<TipsData> {
            override fun createFromParcel(source: Parcel): TipsData {
                val tipsArrayLength = source.readInt()
                return TipsData(
                    mutableListOf<Int>().apply {
                        // Reads exactly the stored count of ints before the flag is read, and a
                        // count of 0 reads none.
                        var counter = tipsArrayLength
                        while (counter != 0) {
                            add(source.readInt())
                            counter--
                        }
                    },
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TipsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
