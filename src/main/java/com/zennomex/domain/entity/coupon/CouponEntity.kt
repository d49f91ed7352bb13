/*
 * Holds a full coupon with its discount, ride limits, minimum price, payment types, validity
 * window and status, and converts it to and from an Android Parcel. A Parcel carries no field
 * names, so writeToParcel and the CREATOR's createFromParcel must handle the fields in exactly the
 * same order. Adding, removing or moving a field means changing both methods together. Enums are
 * stored as their constant names and restored through valueOf. The three base strings come first,
 * in the same order ShortCouponEntity uses.
 */
package com.zennomex.domain.entity.coupon

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.CouponDiscountType
import com.zennomex.api.entities.CouponExpireReason
import com.zennomex.api.entities.CouponStatus
import com.zennomex.api.entities.PaymentType

class CouponEntity(
        override val promoCode: String,
        override val shortDescription: String,
        override val longDescription: String,
        val imageUrl: String?,
        val discount: Int,
        val discountType: CouponDiscountType,
        val tariffGroups: List<String>,
        val regions: List<String>,
        val availableRides: Int,
        val totalRides: Int,
        val minPrice: Int,
        val paymentTypes: List<PaymentType>,
        val dateBegin: Long,
        val dateEnd: Long,
        val timeIntervals: List<String>,
        val couponStatus: CouponStatus,
        val couponExpireReason: CouponExpireReason?
) : ShortCouponEntity(promoCode, shortDescription, longDescription) {

    /**
     * Replaces the base class's CREATOR, so a Parcel written by this class is rebuilt as a
     * CouponEntity with every field, not a ShortCouponEntity with only the three strings.
     */
    companion object CREATOR : Parcelable.Creator<CouponEntity> {
        override fun createFromParcel(parcel: Parcel): CouponEntity {
            val promoCode = parcel.readString()
            val shortDescription = parcel.readString()
            val longDescription = parcel.readString()
            val imageUrl = parcel.readString()
            val discount = parcel.readInt()
            // valueOf throws IllegalArgumentException when the stored string is not a constant
            // name of CouponDiscountType; the same holds for PaymentType, CouponStatus and
            // CouponExpireReason below.
            val discountType = CouponDiscountType.valueOf(parcel.readString())
            val tariffGroups = parcel.createStringArrayList()
            val regions = parcel.createStringArrayList()
            val availableRides = parcel.readInt()
            val totalRides = parcel.readInt()
            val minPrice = parcel.readInt()
            // Payment types are stored with their count first. With two types the Parcel holds 2
            // and then two names, so the count must be read before the loop.
            val paymentTypesSize = parcel.readInt()
            val paymentTypes = mutableListOf<PaymentType>()
            repeat(paymentTypesSize) {
                paymentTypes.add(PaymentType.valueOf(parcel.readString()))
            }
            val dateBegin = parcel.readLong()
            val dateEnd = parcel.readLong()
            val timeIntervals = parcel.createStringArrayList()
            val couponStatus = CouponStatus.valueOf(parcel.readString())

            // A flag of 1 means a reason name follows. A flag of 0 means the reason was null and
            // nothing more was written.
            val couponExpireReason = if (parcel.readInt() != 0) {
                CouponExpireReason.valueOf(parcel.readString())
            } else {
                null
            }

            return CouponEntity(
                    promoCode,
                    shortDescription,
                    longDescription,
                    imageUrl,
                    discount,
                    discountType,
                    tariffGroups,
                    regions,
                    availableRides,
                    totalRides,
                    minPrice,
                    paymentTypes,
                    dateBegin,
                    dateEnd,
                    timeIntervals,
                    couponStatus,
                    couponExpireReason
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<CouponEntity>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeString(shortDescription)
        parcel.writeString(longDescription)
        parcel.writeString(imageUrl)
        parcel.writeInt(discount)
        parcel.writeString(discountType.name)
        parcel.writeStringList(tariffGroups)
        parcel.writeStringList(regions)
        parcel.writeInt(availableRides)
        parcel.writeInt(totalRides)
        parcel.writeInt(minPrice)
        // The size is written first so the reader knows how many names to read before it reaches
        // dateBegin.
        parcel.writeInt(paymentTypes.size)
        paymentTypes.forEach { parcel.writeString(it.name) }
        parcel.writeLong(dateBegin)
        parcel.writeLong(dateEnd)
        parcel.writeStringList(timeIntervals)
        parcel.writeString(couponStatus.name)
        if (couponExpireReason != null) {
            parcel.writeInt(1)
            parcel.writeString(couponExpireReason.name)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Each of the three checks compares the same couponStatus, so at most one of them is true at a
     * time.
     */
    val isActive: Boolean
        get() = couponStatus == CouponStatus.ACTIVE

    val isInactive: Boolean
        get() = couponStatus == CouponStatus.INACTIVE

    val isExpired: Boolean
        get() = couponStatus == CouponStatus.EXPIRED
}
