/*
 * Holds the donation screen's texts, foundations, legal links and donation options, and carries
 * them through an Android Parcel. writeToParcel and Creator.createFromParcel must handle the
 * fields in exactly the same order, because the parcel stores no field names. Each entity list is
 * written as its size followed by its items. The nullable isSubscription is written as a presence
 * flag and then a value. Which option is selected is kept on the DonationValue items themselves.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class DonationDetails(
    val description: String?,
    val advantagesDescription: String?,
    val advantages: List<String>,
    val foundations: List<FoundationEntity>,
    val legalInfoLinks: List<LegalInfoLinkEntity>,
    val donations: List<DonationValue>,
    var isSubscription: Boolean?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DonationDetails> = Creator()
    }

    class Creator : Parcelable.Creator<DonationDetails> {

        override fun createFromParcel(`in`: Parcel): DonationDetails {
            return DonationDetails(
                `in`.readString(),
                `in`.readString(),
                `in`.createStringArrayList()!!,
                ArrayList<FoundationEntity>().apply {
                    // Reads the count first and then that many items, so a count of 3 loops 3, 2,
                    // 1 and a count of 0 gives an empty list.
                    for (i in `in`.readInt() downTo 1) add(FoundationEntity.CREATOR.createFromParcel(`in`))
                },
                ArrayList<LegalInfoLinkEntity>().apply {
                    for (i in `in`.readInt() downTo 1) add(LegalInfoLinkEntity.CREATOR.createFromParcel(`in`))
                },
                ArrayList<DonationValue>().apply {
                    for (i in `in`.readInt() downTo 1) add(DonationValue.CREATOR.createFromParcel(`in`))
                },
                `in`.readInt().takeIf { it != 0 }?.let { `in`.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<DonationDetails?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(description)
            writeString(advantagesDescription)
            writeStringList(advantages)

            writeInt(foundations.size)
            foundations.forEach { it.writeToParcel(this, 0) }

            writeInt(legalInfoLinks.size)
            legalInfoLinks.forEach { it.writeToParcel(this, 0) }

            writeInt(donations.size)
            donations.forEach { it.writeToParcel(this, 0) }

            // A null value writes a single 0, true writes 1, 1 and false writes 1, 0, which
            // matches the flag check in createFromParcel.
            isSubscription?.also {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: run {
                writeInt(0)
            }
        }
    }

    val selectedDonation: DonationValue? get() {
        return donations.firstOrNull { it.isSelected }
    }

    /**
     * Every option whose percent equals the argument becomes selected and all others are cleared,
     * so a percent that matches no option leaves selectedDonation null.
     */
    fun setDonationPercentSelection(percent: Int) {
        donations.forEach {
            it.isSelected = (it.percent == percent)
        }
    }
}
