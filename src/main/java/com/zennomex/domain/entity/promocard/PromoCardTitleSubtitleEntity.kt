/*
 * Represents a promo card with a title and an optional subtitle, whose type is fixed to
 * PromoCardType.TITLE_SUBTITLE in the superclass call. writeToParcel uses the title-only layout
 * without type and appends subTitle, and createFromParcel reads the same sequence back.
 */
package com.zennomex.domain.entity.promocard

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.promocard.PromoCardType

data class PromoCardTitleSubtitleEntity(
    override val advTag: String?,
    override val background: PromoCardResourceEntity?,
    override val title: String,
    override val url: String?,
    override val isValidUrl: Boolean,
    val subTitle: String?
) : PromoCardRequiredEntity(
    advTag = advTag,
    background = background,
    title = title,
    type = PromoCardType.TITLE_SUBTITLE,
    url = url,
    isValidUrl = isValidUrl
) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(advTag)
            background?.let {
                writeInt(1)
                background.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeString(title)
            writeString(url)
            writeInt(if (isValidUrl) 1 else 0)
            // subTitle is written last, after the shared fields, and is read last as well.
            writeString(subTitle)
        }
    }

    companion object CREATOR : Parcelable.Creator<PromoCardTitleSubtitleEntity> {
        override fun createFromParcel(source: Parcel): PromoCardTitleSubtitleEntity {
            // The argument order mirrors writeToParcel. The nullable subTitle is read last,
            // without !!.
            return PromoCardTitleSubtitleEntity(
                source.readString(),
                if (source.readInt() != 0) PromoCardResourceEntity.CREATOR.createFromParcel(source) else null,
                source.readString()!!,
                source.readString(),
                source.readInt() != 0,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<PromoCardTitleSubtitleEntity?> = Array(size) { null }
    }
}
