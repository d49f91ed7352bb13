/*
 * Represents a promo card with only a title, whose type is fixed to PromoCardType.TITLE in the
 * superclass call. Its writeToParcel replaces the inherited layout with one that leaves out type,
 * so its parcels can only be read by its own CREATOR. createFromParcel reads advTag, the
 * background flag and background, title, url and isValidUrl in the order they were written.
 */
package com.zennomex.domain.entity.promocard

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.promocard.PromoCardType

data class PromoCardTitleEntity(
    override val advTag: String?,
    override val background: PromoCardResourceEntity?,
    override val title: String,
    override val url: String?,
    override val isValidUrl: Boolean
) : PromoCardRequiredEntity(
    advTag = advTag,
    background = background,
    title = title,
    type = PromoCardType.TITLE,
    url = url,
    isValidUrl = isValidUrl
) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(advTag)
            // This uses the same convention as the superclass: a 1 followed by the nested
            // background, or just a 0.
            background?.let {
                writeInt(1)
                background.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeString(title)
            writeString(url)
            writeInt(if (isValidUrl) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PromoCardTitleEntity> {
        override fun createFromParcel(source: Parcel): PromoCardTitleEntity {
            // No type is read here because the constructor always supplies TITLE.
            return PromoCardTitleEntity(
                source.readString(),
                if (source.readInt() != 0) PromoCardResourceEntity.CREATOR.createFromParcel(source) else null,
                source.readString()!!,
                source.readString(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PromoCardTitleEntity?> = Array(size) { null }
    }
}
