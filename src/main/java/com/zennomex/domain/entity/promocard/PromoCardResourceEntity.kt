/*
 * Describes a promo card image either as one of the bundled drawables in ResourceId or as a url
 * with a validity flag, and parcels it. ResourceId pairs a string key with a drawable, and
 * parseFromString maps a key to its constant. writeToParcel stores the resource id as a presence
 * flag plus the enum name, then url and isValidUrl, and createFromParcel reads them back in that
 * order.
 */
package com.zennomex.domain.entity.promocard

import android.os.Parcel
import android.os.Parcelable
import pro.taxi777.Taxi777.R

data class PromoCardResourceEntity (
    val resourceId: ResourceId?,
    val url: String?,
    val isValidUrl: Boolean
) : Parcelable {

    /**
     * The string keys need not match the constant names. For example, TITLE_SUBTITLE_ICON carries
     * the key violet_background.
     */
    enum class ResourceId(val value: String, val drawableRes: Int) {
        ORANGE_BACKGROUND("orange_background", R.drawable.bg_promo_card_orange),
        TITLE_SUBTITLE_ICON("violet_background", R.drawable.bg_promo_card_violet),
        RED_BACKGROUND("red_background", R.drawable.bg_promo_card_red),
        BONUS_ICON("bonus_icon", R.drawable.ic_promo_card_bonus),
        COMBO_ICON("combo_icon", R.drawable.ic_sale_white);

        companion object {
            /**
             * This matches on the key rather than the enum name. For example, "red_background"
             * gives RED_BACKGROUND, while null or any unknown string gives null.
             */
            @JvmStatic
            fun parseFromString(string: String?) = values().find { string == it.value }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A leading 1 marks a present resource id, 0 a missing one
            resourceId?.let {
                writeInt(1)
                // The enum name is parceled, not the key, because the reading side uses
                // ResourceId.valueOf.
                writeString(it.name)
            } ?: writeInt(0)
            writeString(url)
            writeInt(if (isValidUrl) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PromoCardResourceEntity> {
        /**
         * The name string is read only when the flag is nonzero, which keeps url and isValidUrl
         * aligned with what writeToParcel wrote.
         */
        override fun createFromParcel(source: Parcel): PromoCardResourceEntity =
            PromoCardResourceEntity(
                if (source.readInt() != 0) ResourceId.valueOf(source.readString()!!) else null,
                source.readString(),
                source.readInt() != 0
            )

        override fun newArray(size: Int): Array<PromoCardResourceEntity?> = Array(size) { null }
    }
}
