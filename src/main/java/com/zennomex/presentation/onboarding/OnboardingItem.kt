/*
 * Describes one onboarding page: its image, texts and optional button styling, parcelled by hand.
 * writeToParcel and ItemCreator.createFromParcel must handle the fields in the same fixed order.
 */
package com.zennomex.presentation.onboarding

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Элемент онбординга. Используется в [OnboardingFragment] и [SinglePageOnboardingFragment]
 */
data class OnboardingItem(
    @DrawableRes val imageResId: Int,
    val title: String,
    val description: String,
    val positiveButtonText: String,
    @DrawableRes val positiveButtonBackground: Int? = null,
    val negativeButtonText: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(imageResId)
        writeString(title)
        writeString(description)
        writeString(positiveButtonText)

        // A nullable Int needs a presence flag: null writes 0, and a value writes 1 followed by
        // the value.
        positiveButtonBackground?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)

        // writeString accepts null, so the optional negative text needs no flag.
        writeString(negativeButtonText)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingItem> = ItemCreator()
    }

    class ItemCreator : Parcelable.Creator<OnboardingItem> {

        override fun createFromParcel(source: Parcel): OnboardingItem {
            // The arguments are evaluated in the same order as the writes. The three required
            // strings are asserted with !!, so a null in the parcel there throws.
            return OnboardingItem(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() != 0) source.readInt() else null,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<OnboardingItem?> = arrayOfNulls(size)
    }
}
