/*
 * Styles a coupon row: it picks the promo-code color and background from the coupon status and
 * fills the promo code, title and expiry line. It colors the expiry line by whether the coupon ran
 * out by date. Colors and date formats are resolved once when the styler is built and reused on
 * every bind call.
 */
package com.zennomex.presentation.coupon

import android.widget.TextView
import com.zennomex.api.entities.CouponExpireReason
import com.zennomex.api.entities.CouponStatus
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.util.ResourceProvider
import com.zennomex.util.showIfNotBlank
import java.text.SimpleDateFormat
import java.util.Date
import pro.taxi777.Taxi777.R

class CouponViewStyler(private val resourceUtils: ResourceProvider) {

    private val activeTextColor: Int
    private val inactiveTextColor: Int
    private val expiredTextColor: Int
    private val validConditionColor: Int
    private val invalidConditionColor: Int

    private val dayFormat: SimpleDateFormat
    private val monthFormat: SimpleDateFormat
    private val yearFormat: SimpleDateFormat

    init {
        activeTextColor = resourceUtils.getColor(R.color.promo_code_active_text_color)
        inactiveTextColor = resourceUtils.getColor(R.color.promo_code_inactive_text_color)
        expiredTextColor = resourceUtils.getColor(R.color.promo_code_expired_text_color)
        validConditionColor = resourceUtils.getColor(R.color.coupon_condition_valid)
        invalidConditionColor = resourceUtils.getColor(R.color.coupon_condition_invalid)
        // The locale is read once here, so a later locale change shows only in a new styler. These
        // shared SimpleDateFormat instances are not thread-safe, so bind should stay on one
        // thread.
        dayFormat = SimpleDateFormat("d", resourceUtils.currentLocale())
        monthFormat = SimpleDateFormat("MMMM", resourceUtils.currentLocale())
        yearFormat = SimpleDateFormat("yyyy", resourceUtils.currentLocale())
    }

    private fun formatValidUntil(couponEntity: CouponEntity): String {
        // dateEnd is read as epoch milliseconds. The text is the day number, full month name and
        // four-digit year joined by single spaces, placed into the valid_until string.
        val date = Date(couponEntity.dateEnd)
        val monthAndYear = dayFormat.format(date) + " " + monthFormat.format(date) + " " + yearFormat.format(date)
        return resourceUtils.getStringFormatted(R.string.valid_until, monthAndYear)
    }

    fun bind(couponEntity: CouponEntity,
             couponPromoCodeText: TextView,
             couponTitleText: TextView,
             couponSubTitleText: TextView) {
        val couponStatus = couponEntity.couponStatus
        // Any other status leaves the promo code's previous color and background in place.
        when (couponStatus) {
            CouponStatus.ACTIVE -> {
                couponPromoCodeText.setTextColor(activeTextColor)
                couponPromoCodeText.setBackgroundResource(R.drawable.bg_promo_code_active)
            }
            CouponStatus.INACTIVE -> {
                couponPromoCodeText.setTextColor(inactiveTextColor)
                couponPromoCodeText.setBackgroundResource(R.drawable.bg_promo_code_inactive)
            }
            CouponStatus.EXPIRED, CouponStatus.UNKNOWN -> {
                couponPromoCodeText.setTextColor(expiredTextColor)
                couponPromoCodeText.setBackgroundResource(R.drawable.bg_promo_code_expired)
            }
            else -> {
            }
        }
        couponPromoCodeText.showIfNotBlank(couponEntity.promoCode)
        couponTitleText.showIfNotBlank(couponEntity.shortDescription)
        couponSubTitleText.showIfNotBlank(formatValidUntil(couponEntity))
        // Only an expiry caused by the end date gets the invalid color. Both branches set a color,
        // so a reused TextView never keeps a stale one.
        if (couponEntity.couponStatus == CouponStatus.EXPIRED
                && couponEntity.couponExpireReason == CouponExpireReason.DATE_END) {
            couponSubTitleText.setTextColor(invalidConditionColor)
        } else {
            couponSubTitleText.setTextColor(validConditionColor)
        }
    }
}
