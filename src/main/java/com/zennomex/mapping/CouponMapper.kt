/*
 * Converts coupon DTOs into domain entities. When a required field is missing or a date cannot be
 * parsed, it logs the reason through errorLogger.logMessage and returns null instead of throwing.
 * toCouponEntity also parses the begin and end strings into epoch milliseconds with one shared
 * SimpleDateFormat, and replaces null collections with empty lists.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.BonusCouponDto
import com.zennomex.api.entities.coupon.CouponDto
import com.zennomex.api.entities.coupon.ShortCouponDto
import com.zennomex.domain.entity.BonusCouponEntity
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.coupon.ShortCouponEntity
import com.zennomex.errorlogging.ErrorLogger
import java.text.SimpleDateFormat
import java.util.Locale

class CouponMapper(
    private val errorLogger: ErrorLogger
) {
    /**
     * No time zone is set, so the date strings are read in the device's default zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /**
     * A null sum, title or message drops the coupon, after it is logged.
     */
    fun toBonusCouponEntity(data: BonusCouponDto): BonusCouponEntity? {
        val sum = data.sum
        val title = data.title
        val message = data.message
        return if (sum == null || title == null || message == null) {
            errorLogger.logMessage("Fail to map bonus coupon: $data")
            null
        } else {
            BonusCouponEntity(sum, title, message)
        }
    }

    /**
     * Copying into locals lets the null checks below smart-cast these to non-null for the
     * constructor call.
     */
    fun toCouponEntity(data: CouponDto): CouponEntity? = with(data) {
        val promoCode = promoCode
        val shortDescription = shortDescription
        val longDescription = longDescription
        val discount = discount
        val discountType = discountType
        val availableRides = availableRides
        val totalRides = totalRides
        val minPrice = minPrice
        val dateBegin = dateBegin
        val dateEnd = dateEnd
        val couponStatus = couponStatus

        // All eleven fields are required; a single missing one, such as minPrice, drops the whole
        // coupon.
        if (
            promoCode == null ||
            shortDescription == null ||
            longDescription == null ||
            discount == null ||
            discountType == null ||
            availableRides == null ||
            totalRides == null ||
            minPrice == null ||
            dateBegin == null ||
            dateEnd == null ||
            couponStatus == null
        ) {
            errorLogger.logMessage("Fail to map coupon: $this")
            // with is inline, so this return leaves toCouponEntity itself rather than only the
            // lambda.
            return null
        }

        // A parse failure returns null from the function. parse(String) reads from the start of
        // the text and can accept trailing characters after a valid date.
        val timeBegin = try {
            dateFormat.parse(dateBegin).time
        } catch (e: Exception) {
            errorLogger.logMessage("Fail to parse coupon begin date: ${e.message}")
            return null
        }

        val timeEnd = try {
            dateFormat.parse(dateEnd).time
        } catch (e: Exception) {
            errorLogger.logMessage("Fail to parse coupon end date: ${e.message}")
            return null
        }

        // The dates are now milliseconds. A blank imageUrl becomes null, and null tariff groups,
        // regions, payment types and time intervals become empty lists. couponExpireReason stays
        // nullable.
        CouponEntity(
            promoCode = promoCode,
            shortDescription = shortDescription,
            longDescription = longDescription,
            imageUrl = extractImageUrl(),
            discount = discount,
            discountType = discountType,
            tariffGroups = tariffGroups ?: emptyList(),
            regions = regions ?: emptyList(),
            availableRides = availableRides,
            totalRides = totalRides,
            minPrice = minPrice,
            paymentTypes = paymentTypes.orEmpty(),
            dateBegin = timeBegin,
            dateEnd = timeEnd,
            timeIntervals = timeIntervals ?: emptyList(),
            couponStatus = couponStatus,
            couponExpireReason = couponExpireReason
        )
    }

    /**
     * Only promo code and both descriptions are required here; the remaining DTO fields are not
     * read.
     */
    fun toShortCouponEntity(data: ShortCouponDto): ShortCouponEntity? = with(data) {
        val promoCode = promoCode
        val shortDescription = shortDescription
        val longDescription = longDescription
        if (promoCode == null || shortDescription == null || longDescription == null) {
            errorLogger.logMessage("Fail to map short coupon: $this")
            null
        } else {
            ShortCouponEntity(promoCode, shortDescription, longDescription)
        }
    }

    /**
     * Blank text such as "  " becomes null, so consumers see only null or a non-blank URL.
     */
    private fun CouponDto.extractImageUrl(): String? = imageUrl.takeIf { !it.isNullOrBlank() }
}
