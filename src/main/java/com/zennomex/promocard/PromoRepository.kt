/*
 * Declares the RxJava contract for promo data: fetching and refreshing promo cards, and listing,
 * entering, activating, deactivating and clearing coupons. Several of these calls take an optional
 * location.
 */
package com.zennomex.promocard

import com.zennomex.domain.entity.EnterCouponResult
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.promocard.PromoCardsEntity
import com.zennomex.entity.ReferralInfo
import com.zennomex.map.LatLng
import io.reactivex.Completable
import io.reactivex.Single

interface PromoRepository {
    /**
     * Returns promo cards
     */
    fun getPromoCards(): Single<PromoCardsEntity>

    fun refreshPromoCards(): Completable

    fun deactivateCoupon(couponId: String): Completable

    fun activateCoupon(couponId: String): Completable

    fun getCoupons(id: String): Single<List<CouponEntity>>

    /**
     * location is nullable, so a code can be entered when no position is known.
     */
    fun enterCoupon(location: LatLng?, couponCode: String): Single<EnterCouponResult>

    fun getCouponsNear(location: LatLng?): Single<List<CouponEntity>>

    fun clearCoupons(): Completable

    fun getNearestCoupon(location: LatLng?): Single<ReferralInfo>
}
