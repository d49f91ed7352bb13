/*
 * Parcels a TITLE_SUBTITLE_ICON_100 promo card. writeToParcel writes strings, ints and the two
 * optional resources inline, and CREATOR rebuilds the card by reading the same sequence.
 */
package com.zennomex.domain.entity.promocard

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.promocard.PromoCardType

/**
 * The overriding properties are also handed to the superclass, together with the fixed type.
 */
data class PromoCardTitleSubtitleIcon100Entity(
    override val advTag: String?,
    override val background: PromoCardResourceEntity?,
    override val title: String,
    override val url: String?,
    override val isValidUrl: Boolean,
    val subTitle: String?,
    val icon: PromoCardResourceEntity?
) : PromoCardRequiredEntity(
    advTag = advTag,
    background = background,
    title = title,
    type = PromoCardType.TITLE_SUBTITLE_ICON_100,
    url = url,
    isValidUrl = isValidUrl
) {
    /**
     * Same layout as PromoCardTitleSubtitleEntity with the icon added last, behind a presence
     * flag. The type is fixed to TITLE_SUBTITLE_ICON_100, so it is not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(advTag)
            // A presence int comes before each optional resource because the resource is written
            // inline through its own writeToParcel, not writeParcelable. The reader sees 0 and
            // skips it, or sees 1 and calls PromoCardResourceEntity.CREATOR.
            background?.let {
                writeInt(1)
                background.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeString(title)
            writeString(url)
            // true is written as 1; the reader treats any nonzero int as true.
            writeInt(if (isValidUrl) 1 else 0)
            writeString(subTitle)
            icon?.let {
                writeInt(1)
                icon.writeToParcel(this, 0)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PromoCardTitleSubtitleIcon100Entity> {
        override fun createFromParcel(source: Parcel): PromoCardTitleSubtitleIcon100Entity {
            // title is read with !! because writeToParcel always writes the non-null title.
            return PromoCardTitleSubtitleIcon100Entity(
                source.readString(),
                if (source.readInt() != 0) PromoCardResourceEntity.CREATOR.createFromParcel(source) else null,
                source.readString()!!,
                source.readString(),
                source.readInt() != 0,
                source.readString(),
                if (source.readInt() != 0) PromoCardResourceEntity.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<PromoCardTitleSubtitleIcon100Entity?> = Array(size) { null }
    }
}
