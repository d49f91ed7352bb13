/*
 * Serves coupon, promo card and referral data from the network client as Rx streams and turns raw
 * responses into domain entities through the injected mappers. Two in-memory fields cache the
 * nearby coupon list and the referral info. Each cached getter emits the stored value when one is
 * present, and otherwise fetches from the network and stores the result. refreshPromoCards clears
 * the coupon cache and clearCoupons clears the referral cache. A failed activation, deactivation
 * or coupon entry surfaces as an ApiInfoException with a localized title and message.
 */
package com.zennomex.promocard

import com.zennomex.api.entities.ApiInfoException
import com.zennomex.mapping.CouponMapper
import com.zennomex.mapping.ReferralInfoMapper
import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.entity.EnterCouponResult
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.promocard.PromoCardsEntity
import com.zennomex.entity.ReferralInfo
import com.zennomex.map.LatLng
import com.zennomex.util.ResourceProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import pro.taxi777.Taxi777.R

class CouponRepository(
    private val networkClient: ApiRepository,
    private val referralInfoMapper: ReferralInfoMapper,
    private val promoCardsMapper: PromoCardMapper,
    private val couponMapper: CouponMapper,
    private val resourceUtils: ResourceProvider
) : PromoRepository {

    private var cachedReferralInfo: ReferralInfo? = null
    /**
     * The cached list is not keyed by location, so a later call with another LatLng still gets the
     * first stored list until refreshPromoCards resets it.
     */
    private var cachedCouponsList: List<CouponEntity>? = null

    override fun getPromoCards(): Single<PromoCardsEntity> =
        networkClient.getPromoCards().map(promoCardsMapper::mapCards)

    override fun refreshPromoCards(): Completable = Completable.fromAction {
        cachedCouponsList = null
    }

    override fun deactivateCoupon(promoCode: String): Completable = networkClient.deleteCoupon(promoCode)
        .flatMapCompletable {
            // The response body is ignored: only the success flag matters, and any non-success
            // response becomes an error.
            if (it.isSuccessful) Completable.complete()
            else Completable.error(
                ApiInfoException(
                    resourceUtils.getString(R.string.title_common_error),
                    resourceUtils.getString(R.string.fail_activate_promo_code)
                )
            )
        }

    override fun activateCoupon(promoCode: String): Completable = networkClient.setCouponActive(promoCode)
        .flatMapCompletable {
            if (it.isSuccessful) Completable.complete()
            else Completable.error(
                ApiInfoException(
                    resourceUtils.getString(R.string.title_common_error),
                    resourceUtils.getString(R.string.fail_activate_promo_code)
                )
            )
        }

    override fun getCoupons(promoCode: String): Single<List<CouponEntity>> = networkClient
        .prepareCouponActivation(promoCode)
        .map { coupons ->
            mutableListOf<CouponEntity>().apply {
                // A null coupons list yields an empty result, and entries the mapper turns into
                // null are dropped. For example, three raw coupons with one unmappable give a list
                // of two.
                coupons.coupons.orEmpty().forEach { couponMapper.toCouponEntity(it)?.let(::add) }
            }
        }

    override fun enterCoupon(lng: LatLng?, promoCode: String): Single<EnterCouponResult> = networkClient
        .enterCoupon(lng, promoCode)
        .map { response ->
            val bonus = response.bonus?.let { couponMapper.toBonusCouponEntity(it) }
            // Only the first returned coupon is used; an empty or null list gives null here.
            val coupon = response.coupons?.getOrNull(0)?.let { couponMapper.toCouponEntity(it) }
            // The call succeeds when either part maps, and fails only when both are null.
            if (bonus == null && coupon == null) {
                throw ApiInfoException(
                    resourceUtils.getString(R.string.title_common_error),
                    resourceUtils.getString(R.string.fail_enter_promo_code)
                )
            }
            EnterCouponResult(bonus, coupon)
        }

    override fun getCouponsNear(lng: LatLng?): Single<List<CouponEntity>> {
        val cachedResult = Maybe.create<List<CouponEntity>> { emitter ->
            val couponFromCache = cachedCouponsList

            // The field is read at subscription time, not when getCouponsNear is called.
            if (!emitter.isDisposed) {
                if (couponFromCache != null) {
                    emitter.onSuccess(couponFromCache)
                } else {
                    emitter.onComplete()
                }
            }
        }

        val fromNetwork = networkClient.getCoupons(lng)
            .map { coupons ->
                mutableListOf<CouponEntity>().apply {
                    coupons.coupons.orEmpty().forEach { couponMapper.toCouponEntity(it)?.let(::add) }
                }
            }
            .doOnSuccess { cachedCouponsList = it }

        // switchIfEmpty subscribes to the network call only when the cache completes empty.
        return cachedResult.switchIfEmpty(fromNetwork)
    }

    override fun clearCoupons(): Completable = Completable.fromAction {
        cachedReferralInfo = null
    }

    override fun getNearestCoupon(lng: LatLng?): Single<ReferralInfo> {
        val cachedData = Maybe.create<ReferralInfo> { emitter ->
            val referralFromCache = cachedReferralInfo

            if (!emitter.isDisposed) {
                if (referralFromCache != null) {
                    emitter.onSuccess(referralFromCache)
                } else {
                    emitter.onComplete()
                }
            }
        }

        val networkData = networkClient.getReferralInfo(lng)
            .map { referralInfoMapper.mapReferralInfo(it) }
            .doOnSuccess { cachedReferralInfo = it }

        return cachedData.switchIfEmpty(networkData)
    }
}
