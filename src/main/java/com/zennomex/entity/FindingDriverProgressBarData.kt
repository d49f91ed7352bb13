/*
 * Describes a driver-search progress bar as a shimmer start time, a start time stored as a Long,
 * and an ordered list of steps, each a percent and a time. Both the outer class and Step are
 * Parcelable. Each writeToParcel and its matching createFromParcel use the same field order, and
 * the step list is written as a count followed by each Step inline.
 */
package com.zennomex.entity

import android.os.Parcel
import android.os.Parcelable

data class FindingDriverProgressBarData(
    val shimmerStartTime: Int,
    val startTime: Long,
    val steps: List<Step>
) : Parcelable {
    /**
     * A single point on the progress bar, written and read as two ints: percent first, then time.
     */
    data class Step(
            val percent: Int,
            val time: Int
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Step> = object : Parcelable.Creator<Step> {
                override fun createFromParcel(source: Parcel): Step = Step(
                        source.readInt(),
                        source.readInt()
                )
                override fun newArray(size: Int): Array<Step?> = arrayOfNulls(size)
            }
        }
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(percent)
            dest.writeInt(time)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindingDriverProgressBarData> =
                object : Parcelable.Creator<FindingDriverProgressBarData> {
                    override fun createFromParcel(source: Parcel): FindingDriverProgressBarData =
                            FindingDriverProgressBarData(
                                source.readInt(),
                                source.readLong(),
                                ArrayList<Step>().apply {
                                    // Reads the count written from steps.size, then that many
                                    // inline Step records; a count of 0 gives an empty list.
                                    repeat(source.readInt()) {
                                        add(Step.CREATOR.createFromParcel(source))
                                    }
                                }
                            )

                    override fun newArray(size: Int): Array<FindingDriverProgressBarData?> = arrayOfNulls(size)
                }
    }
    override fun describeContents() = 0

    /**
     * startTime must be written with writeLong to match readLong, and steps are written inline
     * without a class name, so the reader calls Step.CREATOR directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(shimmerStartTime)
        dest.writeLong(startTime)
        dest.writeInt(steps.size)
        steps.forEach { it.writeToParcel(dest, 0) }
    }
}
