/*
 * Carries a scheduled order's title, price label, pick-up place and drop-off places as Parcelable
 * arguments, written and read by hand in one fixed field order.
 */
package com.zennomex.presentation.main.mainfragment.scheduledorderinfo

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.domain.entity.PlaceObject

data class ScheduledOrderInfoArgs(
    val title: String,
    val priceLabel: String,
    val pickUpAddress: PlaceObject,
    val dropOffAddresses: List<PlaceObject>
) : Parcelable {
    /**
     * Written as title, price label, pick-up, drop-off count, then each drop-off; createFromParcel
     * must read in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(priceLabel)
        pickUpAddress.writeToParcel(parcel, 0)
        // The count goes first so the reader knows how many places follow.
        parcel.writeInt(dropOffAddresses.size).run {
            dropOffAddresses.forEach { dropOff: PlaceObject -> dropOff.writeToParcel(parcel, 0) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduledOrderInfoArgs> {
            // readString()!! throws if a null string was written.
            override fun createFromParcel(parcel: Parcel): ScheduledOrderInfoArgs {
                return ScheduledOrderInfoArgs(
                    title = parcel.readString()!!,
                    priceLabel = parcel.readString()!!,
                    pickUpAddress = PlaceObject.CREATOR.createFromParcel(parcel) as PlaceObject,
                    dropOffAddresses = parcel.readInt().let { count ->
                        ArrayList<PlaceObject>(count).apply {
                            // A count of 0 gives an empty range, so no place is read.
                            for (i in 1..count) add(PlaceObject.CREATOR.createFromParcel(parcel) as PlaceObject)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ScheduledOrderInfoArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
