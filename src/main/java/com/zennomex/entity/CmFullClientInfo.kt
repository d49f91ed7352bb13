/*
 * Holds a client's profile, bonus, payment and notification settings as one immutable value that
 * Android components can pass to each other through a Parcel. writeToParcel writes the fields in
 * constructor order, and CREATOR.createFromParcel reads them back in exactly that order, so both
 * must change together. Booleans travel as 1 or 0 ints, lists are prefixed with their size, and
 * nullable nested objects either get a presence flag or go through writeParcelable. EMPTY is a
 * blank instance with no credentials, for which hasAuthCredentials returns false.
 */
package com.zennomex.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.ClientDefaultOptions
import com.zennomex.api.entities.Corporation
import com.zennomex.api.entities.PaymentType

/**
 * Full client info.
 * This class is immutable.
 */
data class CmFullClientInfo(
        val authToken: String?,
        val phoneNumber: String?,
        val userId: String?,
        val bonus: String?,
        val minBonusSum: Int,
        @get:JvmName("canUseBonus") val canUseBonus: Boolean,
        @get:JvmName("hasCards") val hasCards: Boolean,
        val name: String?,
        val email: String?,
        @get:JvmName("isSmsNotificationEnabled") val smsNotificationEnabled: Boolean,
        val referral: String?,
        val corporations: List<Corporation>,
        val photoLink: String?,
        val sale: String?,
        @get:JvmName("canUseNoCash") val canUseNoCash: Boolean,
        val lastAppVersion: String?,
        val defaultOptions: ClientDefaultOptions?,
        val invitationCode: String?,
        val clientGooglePayInfo: ClientGooglePayInfo?,
        val isGeoStreamingEnabled: Boolean,
        val isNeedShowFollowMe: Boolean,
        val isNeedShowDonation: Boolean,
        val availablePaymentTypes: List<PaymentType>,
        val isComboClient: Boolean,
        val capabilities: ClientCapabilities?,
        val unreadMessagesCount: Int,
        val isMarketingByEmailEnabled: Boolean,
        val isMarketingBySmsEnabled: Boolean,
        val isMarketingByPushEnabled: Boolean,
        val isNeedShowMailHint: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CmFullClientInfo> = object : Parcelable.Creator<CmFullClientInfo> {
            override fun createFromParcel(source: Parcel): CmFullClientInfo {
                // Reads each value in the same order writeToParcel wrote it, with any non-zero int
                // read as true; for example, canUseBonus = true is written as 1, and 1 != 0 gives
                // true again.
                return CmFullClientInfo(source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readInt(), source.readInt() != 0, source.readInt() != 0,
                        source.readString(), source.readString(), source.readInt() != 0, source.readString(),
                        ArrayList<Corporation>().apply {
                            // The count written from corporations.size sets how many Corporation
                            // records are read inline. Their class name is not stored, so
                            // Corporation.CREATOR is called directly, and a count of 0 gives an
                            // empty list.
                            repeat(source.readInt()) {
                                add(Corporation.CREATOR.createFromParcel(source))
                            }
                        },
                        source.readString(), source.readString(), source.readInt() != 0, source.readString(),
                        source.readParcelable(CmFullClientInfo::class.java.classLoader), source.readString(),
                        if (source.readInt() != 0) ClientGooglePayInfo.CREATOR.createFromParcel(source) else null,
                        source.readInt() != 0, source.readInt() != 0, source.readInt() != 0,
                        ArrayList<PaymentType>().apply {
                            repeat(source.readInt()) {
                                // Payment types are stored by enum name, so renaming a constant
                                // breaks reading older parcels. valueOf throws
                                // IllegalArgumentException on an unknown name, and !! throws if
                                // the string is null.
                                add(PaymentType.valueOf(source.readString()!!))
                            }
                        },
                        source.readInt() != 0,
                        if (source.readInt() != 0) ClientCapabilities.CREATOR.createFromParcel(source) else null,
                        source.readInt(), source.readInt() != 0, source.readInt() != 0, source.readInt() != 0,
                        source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CmFullClientInfo?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Uses null for every string and nested object, empty lists, 0 for the ints and false for
         * every flag.
         */
        @JvmField
        val EMPTY = CmFullClientInfo(
                authToken = null,
                phoneNumber = null,
                userId = null,
                bonus = null,
                minBonusSum = 0,
                canUseBonus = false,
                hasCards = false,
                name = null,
                email = null,
                smsNotificationEnabled = false,
                referral = null,
                corporations = emptyList(),
                photoLink = null,
                sale = null,
                canUseNoCash = false,
                lastAppVersion = null,
                defaultOptions = null,
                invitationCode = null,
                clientGooglePayInfo = null,
                isGeoStreamingEnabled = false,
                isNeedShowFollowMe = false,
                isNeedShowDonation = false,
                availablePaymentTypes = emptyList(),
                isComboClient = false,
                capabilities = null,
                unreadMessagesCount = 0,
                isMarketingByEmailEnabled = false,
                isMarketingBySmsEnabled = false,
                isMarketingByPushEnabled = false,
                isNeedShowMailHint = false)
    }

    /**
     * True only when both authToken and userId are non-null; empty strings still count as present.
     */
    fun hasAuthCredentials() = (authToken != null && userId != null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authToken)
        dest.writeString(phoneNumber)
        dest.writeString(userId)
        dest.writeString(bonus)
        dest.writeInt(minBonusSum)
        dest.writeInt((if (canUseBonus) 1 else 0))
        dest.writeInt((if (hasCards) 1 else 0))
        dest.writeString(name)
        dest.writeString(email)
        dest.writeInt((if (smsNotificationEnabled) 1 else 0))
        dest.writeString(referral)
        // The size goes before the elements so that createFromParcel knows how many to read.
        dest.writeInt(corporations.size)
        corporations.forEach { it.writeToParcel(dest, 0) }
        dest.writeString(photoLink)
        dest.writeString(sale)
        dest.writeInt((if (canUseNoCash) 1 else 0))
        dest.writeString(lastAppVersion)
        // writeParcelable also handles null and records the class, which readParcelable resolves
        // with this class's class loader.
        dest.writeParcelable(defaultOptions, flags)
        dest.writeString(invitationCode)
        // The presence flag, 1 or 0, lets the reader skip createFromParcel when the value was
        // null; capabilities below follows the same pattern.
        dest.writeInt((if (clientGooglePayInfo != null) 1 else 0))
        clientGooglePayInfo?.writeToParcel(dest, 0)
        dest.writeInt((if (isGeoStreamingEnabled) 1 else 0))
        dest.writeInt((if (isNeedShowFollowMe) 1 else 0))
        dest.writeInt((if (isNeedShowDonation) 1 else 0))
        dest.writeInt(availablePaymentTypes.size)
        // Only the constant's name is written, not its ordinal, so reordering the enum leaves old
        // parcels readable.
        availablePaymentTypes.forEach { dest.writeString(it.name) }
        dest.writeInt((if (isComboClient) 1 else 0))
        dest.writeInt((if (capabilities != null) 1 else 0))
        capabilities?.writeToParcel(dest, 0)
        dest.writeInt(unreadMessagesCount)
        dest.writeInt((if (isMarketingByEmailEnabled) 1 else 0))
        dest.writeInt((if (isMarketingBySmsEnabled) 1 else 0))
        dest.writeInt((if (isMarketingByPushEnabled) 1 else 0))
        dest.writeInt((if (isNeedShowMailHint) 1 else 0))
    }
}
