/*
 * Parcels a list of promo cards as a count followed by each card written with writeParcelable, and
 * reads back that many cards.
 */
package com.zennomex.domain.entity.promocard

import android.os.Parcel
import android.os.Parcelable

/**
 * The promo cards of the client. Only parcelable cards (the server's) are kept in a parcel;
 * placeholders are dropped.
 */
data class PromoCardsEntity(
    val cards: List<PromoCardEntity>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is taken after filtering so it matches the cards actually written; e.g. two
        // parcelable cards and one PromoCardStubEntity write 2.
        val parcelableCards = cards.filterIsInstance<Parcelable>()
        dest.writeInt(parcelableCards.size)
        parcelableCards.forEach { dest.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PromoCardsEntity> {
        override fun createFromParcel(source: Parcel): PromoCardsEntity =
            PromoCardsEntity(
                List(source.readInt()) {
                    // readParcelable rebuilds each card from its stored class name; the cast
                    // expects every written card to be a PromoCardEntity.
                    source.readParcelable<Parcelable>(PromoCardsEntity::class.java.classLoader) as PromoCardEntity
                }
            )

        override fun newArray(size: Int): Array<PromoCardsEntity?> = Array(size) { null }
    }
}
