/*
 * Turns a CouponEntity into the ordered list of labelled term rows shown for a coupon. Each
 * private builder reads one part of the entity, formats it with localized strings, and returns
 * null when that part does not apply. buildConditions calls the builders in a fixed order and
 * keeps only the rows that are not null. List values are joined one item per line.
 */
package com.zennomex.presentation.coupon.status.di

import com.zennomex.api.entities.CouponDiscountType
import com.zennomex.api.entities.CouponExpireReason
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.presentation.coupon.status.CouponCondition
import com.zennomex.util.PaymentHelper
import com.zennomex.util.ResourceProvider

import java.text.SimpleDateFormat
import java.util.Date

import pro.taxi777.Taxi777.R

class CouponConditionsHelper(private val resourceUtils: ResourceProvider) {

	/**
	 * The locale is read once, when the helper is built, so a later locale change does not reach
	 * this formatter.
	 */
	private val dateFormat = SimpleDateFormat("d MMMM yyyy", resourceUtils.currentLocale())

	private fun createAvailableRidesCondition(coupon: CouponEntity): CouponCondition? {
		// A total of zero means there is no ride limit, so no row is made. Otherwise, with 2 of 5
		// rides left the value is "2/5", and 0 left marks the row expired.
		return if (coupon.totalRides == 0) {
			null
		} else {
			CouponCondition(resourceUtils.getString(R.string.coupon_condition_available_rides),
				"${coupon.availableRides}/${coupon.totalRides}",
					isExpired = coupon.availableRides == 0)
		}
	}

	private fun createDateEndCondition(coupon: CouponEntity): CouponCondition? {
		// This row is always made. dateEnd goes to Date(long), so it is read as milliseconds since
		// the epoch. Only an expiry caused by DATE_END marks the row expired.
		return CouponCondition(resourceUtils.getString(R.string.coupon_condition_date_end),
			resourceUtils.getString(R.string.date_until) + " " + dateFormat.format(Date(coupon.dateEnd)),
					isExpired = coupon.couponExpireReason == CouponExpireReason.DATE_END)
	}

	private fun createDiscountCondition(coupon: CouponEntity): CouponCondition? {
		// FIXED amounts use the rubles string and PERCENT amounts use the percent string, both fed
		// the raw discount. UNKNOWN gives no row.
		return when(coupon.discountType) {
			CouponDiscountType.FIXED -> CouponCondition(
				resourceUtils.getString(R.string.coupon_condition_discount),
				resourceUtils.getStringFormatted(R.string.rubles_amount, coupon.discount))
			CouponDiscountType.PERCENT -> CouponCondition(
				resourceUtils.getString(R.string.coupon_condition_discount),
				resourceUtils.getStringFormatted(R.string.percent_amount, coupon.discount))
			CouponDiscountType.UNKNOWN -> null
		}
	}

	private fun createMinPriceCondition(coupon: CouponEntity): CouponCondition? {
		return if (coupon.minPrice == 0) {
			null
		} else {
			CouponCondition(resourceUtils.getString(R.string.coupon_condition_min_order_price),
				resourceUtils.getStringFormatted(R.string.rubles_amount, coupon.minPrice))
		}
	}

	private fun createPaymentTypesCondition(coupon: CouponEntity): CouponCondition? {
		return if (coupon.paymentTypes.isEmpty()) {
			null
		} else {
			// Types with no resolvable name are dropped, and if none remain the row is left out.
			// Names X and Y give "X," and "Y" on two lines; trim strips only the outer whitespace.
			val paymentTypes = coupon.paymentTypes.mapNotNull { PaymentHelper.getPaymentTypeName(it, resourceUtils) }
			if (paymentTypes.isEmpty()) {
				null
			} else {
				CouponCondition(resourceUtils.getString(R.string.coupon_condition_payment_type),
					paymentTypes.joinToString(",\n").trim())
			}
		}
	}

	private fun createRegionsCondition(coupon: CouponEntity): CouponCondition? {
		return if (coupon.regions.isEmpty()) {
			null
		} else {
			CouponCondition(resourceUtils.getString(R.string.coupon_condition_region),
				coupon.regions.joinToString(",\n").trim())
		}
	}

	private fun createTariffGroupsCondition(coupon: CouponEntity): CouponCondition? {
		return if (coupon.tariffGroups.isEmpty()) {
			null
		} else {
			CouponCondition(resourceUtils.getString(R.string.coupon_condition_tariff),
				coupon.tariffGroups.joinToString(",\n").trim())
		}
	}

	private fun createTimeIntervalsCondition(coupon: CouponEntity): CouponCondition? {
		return if (coupon.timeIntervals.isEmpty()) {
			null
		} else {
			CouponCondition(resourceUtils.getString(R.string.coupon_condition_time_interval),
				coupon.timeIntervals.joinToString(",\n").trim())
		}
	}


	/**
	 * The order of these calls sets the display order. The end-date row is the only one that is
	 * never skipped.
	 */
	fun buildConditions(coupon: CouponEntity): List<CouponCondition> {
		val conditions = mutableListOf<CouponCondition>()
		createDiscountCondition(coupon)?.let { conditions.add(it) }
		createAvailableRidesCondition(coupon)?.let { conditions.add(it) }
		createDateEndCondition(coupon)?.let { conditions.add(it) }
		createTimeIntervalsCondition(coupon)?.let { conditions.add(it) }
		createRegionsCondition(coupon)?.let { conditions.add(it) }
		createMinPriceCondition(coupon)?.let { conditions.add(it) }
		createPaymentTypesCondition(coupon)?.let { conditions.add(it) }
		createTariffGroupsCondition(coupon)?.let { conditions.add(it) }
		return conditions
	}

}
