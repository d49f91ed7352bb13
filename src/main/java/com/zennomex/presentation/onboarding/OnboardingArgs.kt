/*
 * Carries an optional onboarding type and its ordered pages to OnboardingActivity, with
 * hand-written Parcelable support. writeToParcel and ArgsCreator must keep the same field order,
 * or reading shifts every later value.
 */
package com.zennomex.presentation.onboarding

import android.os.Parcel
import android.os.Parcelable

data class OnboardingArgs(
    val onboardingType: OnboardingType?,
    val items: List<OnboardingItem>
) : Parcelable {

    constructor(
        onboardingType: OnboardingType?,
        item: OnboardingItem
    ) : this(onboardingType, listOf(item))

    /**
     * Throws IndexOutOfBoundsException when items is empty.
     */
    val firstItem: OnboardingItem
        get() = items[0]

    fun hasMultipleItems() = items.size > 1

    fun hasSingleItem() = items.size == 1

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An int flag of 1 or 0 comes before the enum name, so null can be told apart when
        // reading.
        if (onboardingType != null) {
            dest.writeInt(1)
            dest.writeString(onboardingType.name)
        } else {
            dest.writeInt(0)
        }
        // The count is written first, so the reader knows how many items follow.
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingArgs> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<OnboardingArgs> {

        override fun createFromParcel(source: Parcel): OnboardingArgs {
            val onboardingType = if (source.readInt() != 0) {
                // valueOf throws if the stored name matches no constant.
                OnboardingType.valueOf(source.readString()!!)
            } else {
                null
            }
            val size = source.readInt()
            // Items are read in the order they were written, using OnboardingItem's CREATOR.
            val items = List(size) { OnboardingItem.CREATOR.createFromParcel(source) }
            return OnboardingArgs(onboardingType, items)
        }

        override fun newArray(size: Int): Array<OnboardingArgs?> = arrayOfNulls(size)
    }
}
