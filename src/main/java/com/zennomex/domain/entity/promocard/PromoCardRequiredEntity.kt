/*
 * Carries the fields every promo card needs and parcels them. writeToParcel writes advTag, a
 * presence flag followed by the nested background, title, the type's enum name, url, and
 * isValidUrl as an int, and createFromParcel reads them back in exactly that order. The two
 * subclasses replace writeToParcel with their own layouts and bring their own CREATOR, so a parcel
 * must be read by the creator of the class that wrote it.
 */
package com.zennomex.domain.entity.promocard

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.promocard.PromoCardType

open class PromoCardRequiredEntity(
    open val advTag: String?,
    open val background: PromoCardResourceEntity?,
    open val title: String,
    open val type: PromoCardType,
    open val url: String?,
    open val isValidUrl: Boolean
) : PromoCardEntity(), Parcelable {

    /**
     * This is true only when advTag equals BONUS_ADV_TAG, so a null advTag gives false.
     */
    val isBonusCard get() = this.advTag == BONUS_ADV_TAG

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(advTag)
            // A leading 1 marks a present background, 0 a missing one
            background?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeString(title)
            // The type is stored by its enum name because createFromParcel rebuilds it with
            // PromoCardType.valueOf, which throws on a name that is not a constant.
            writeString(type.name)
            writeString(url)
            writeInt(if (isValidUrl) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PromoCardRequiredEntity> {
        private const val BONUS_ADV_TAG = "bonus"

        override fun createFromParcel(source: Parcel): PromoCardRequiredEntity {
            // A Parcel is read sequentially, so these arguments must follow the write order.
            // Reading the background flag decides whether the nested resource fields are consumed
            // before title.
            return PromoCardRequiredEntity(
                source.readString(),
                if (source.readInt() != 0) PromoCardResourceEntity.CREATOR.createFromParcel(source) else null,
                source.readString()!!,
                PromoCardType.valueOf(source.readString()!!),
                source.readString(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PromoCardRequiredEntity?> = Array(size) { null }
    }
}
