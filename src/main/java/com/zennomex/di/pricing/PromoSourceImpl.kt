/*
 * Implements PromoInteractor. Promo-card and coupon calls pass straight to the promo repository,
 * while the three location-based calls first resolve a position. That position is the device
 * location, requested with a one-second timeout. If that lookup fails, the pick-up point of the
 * current order is used, then that of lastPlace; with none of them the value is an empty Optional.
 * Each location access builds a new Rx chain, so repositories are read at subscription time.
 */
package com.zennomex.di.pricing

import android.location.Location
import com.zennomex.navigation.Optional
import com.zennomex.domain.entity.EnterCouponResult
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.promocard.PromoCardsEntity
import com.zennomex.entity.ReferralInfo
import com.zennomex.map.LatLng
import com.zennomex.location.provider.LocationProvider
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.promocard.PromoRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.MaybeOnSubscribe
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal class PromoSourceImpl(
    private val ordersRepository: OrderRepository,
    private val locationRepository: LocationProvider,
    private val promoRepository: PromoRepository
) : PromoInteractor {

    /**
     * Stateless singleton mapper, reused by every location chain to turn a device Location into
     * LatLng.
     */
    private object LocationToLatLngMapper : Function<Location, LatLng> {
        override fun apply(it: Location) = LatLng.fromLocation(it)
    }

    private object LatLngToOptionalMapper : Function<LatLng, Optional<LatLng>> {
        override fun apply(it: LatLng) = Optional(it)
    }

    /**
     * Emits the current order's pick-up coordinates, or completes empty when the order, its
     * address or its coordinates are null; nothing is emitted once disposed.
     */
    private val currentTrackingOrderPickUpLocation: Maybe<LatLng>
        get() = Maybe.create(MaybeOnSubscribe<LatLng> { emitter ->
            val pickUpAddress = ordersRepository.currentOrder?.pickUpAddress
            val pickUpLatLng = pickUpAddress?.latLng
            if (pickUpLatLng == null) {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(pickUpLatLng)
                }
            }
        })

    /**
     * Same shape as the tracking-order source but reads ordersRepository.lastPlace; completes
     * empty when it or its coordinates are null.
     */
    private val preparingOrderPickUpLocation: Maybe<LatLng>
        get() = Maybe.create(MaybeOnSubscribe<LatLng> { emitter ->
            val pickUpAddress = ordersRepository.lastPlace
            val pickUpLatLng = pickUpAddress?.latLng
            if (pickUpLatLng == null) {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(pickUpLatLng)
                }
            }
        })

    /**
     * The current order wins; lastPlace is only consulted when the current order yields nothing.
     */
    private val orderPickUpLocation: Maybe<LatLng>
        get() = currentTrackingOrderPickUpLocation.switchIfEmpty(preparingOrderPickUpLocation)

    // Last known device location, else the order's pick-up location, else an empty value.
    private val lastKnownOrOrderPickUpLocation: Single<Optional<LatLng>>
        get() = locationRepository.getCurrentLocationWithTimeout(LOCATION_TIMEOUT_MS)
            .toMaybe()
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map(LocationToLatLngMapper)
            .onErrorResumeNext(orderPickUpLocation)
            .map(LatLngToOptionalMapper)
            .switchIfEmpty(Single.just(Optional.empty()))

    override fun getPromoCards(): Single<PromoCardsEntity> {
        return promoRepository.getPromoCards()
    }

    override fun clearPromoCards(): Completable {
        return promoRepository.refreshPromoCards()
    }

    override fun applyPromoCode(promoCode: String): Completable {
        return promoRepository.activateCoupon(promoCode)
    }

    override fun removePromoCode(promoCode: String): Completable {
        return promoRepository.deactivateCoupon(promoCode)
    }

    override fun getCouponsByPromoCode(promoCode: String): Single<List<CouponEntity>> {
        return promoRepository.getCoupons(promoCode)
    }

    /**
     * The position is resolved before the repository call; the Optional's value and the code are
     * passed on, and the repository's Single becomes the result.
     */
    override fun enterCoupon(promoCode: String): Single<EnterCouponResult> {
        return lastKnownOrOrderPickUpLocation
            .flatMap(Function<Optional<LatLng>, Single<EnterCouponResult>> { promoRepository.enterCoupon(it.getValue(), promoCode) })
    }

    /**
     * Uses the same location step as enterCoupon, feeding the nearest-coupon query.
     */
    override fun getPromoEstimate(): Single<ReferralInfo> {
        return lastKnownOrOrderPickUpLocation
            .flatMap(Function<Optional<LatLng>, Single<ReferralInfo>> { promoRepository.getNearestCoupon(it.getValue()) })
    }

    /**
     * Uses the same location step again; the result is whatever coupons the repository returns for
     * that value.
     */
    override fun getNearbyCoupons(): Single<List<CouponEntity>> {
        return lastKnownOrOrderPickUpLocation
            .flatMap(Function<Optional<LatLng>, Single<List<CouponEntity>>> { promoRepository.getCouponsNear(it.getValue()) })
    }

    companion object {
        /**
         * One second, i.e. 1000 ms, passed to the location provider as its timeout.
         */
        private val LOCATION_TIMEOUT_MS: Long = TimeUnit.SECONDS.toMillis(1)
    }
}
