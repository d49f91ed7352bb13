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
import e.a.b_2
import e.a.c0
import e.a.n
import e.a.q
import java.util.concurrent.TimeUnit

internal class PromoSourceImpl(
    private val ordersRepository: OrderRepository,
    private val locationRepository: LocationProvider,
    private val promoRepository: PromoRepository
) : PromoInteractor {

    /**
     * Stateless mapper objects, so one instance is shared by every call.
     */
    private object LocationToLatLngMapper : e.a.k0.n<Location, LatLng> {
        override fun apply(it: Location) = LatLng.fromLocation(it)
    }

    private object LatLngToOptionalMapper : e.a.k0.n<LatLng, Optional<LatLng>> {
        override fun apply(it: LatLng) = Optional(it)
    }

    /**
     * This is a getter, so each access builds a new source. The current order is read inside the
     * lambda, not when the property is read. It completes without a value when there is no current
     * order, pick-up address or coordinates. The emitter is not called once disposed.
     */
    private val currentTrackingOrderPickUpLocation: n<LatLng>
        get() = n.f(q<LatLng> { emitter ->
            val pickUpAddress = ordersRepository.currentOrder?.pickUpAddress
            val pickUpLatLng = pickUpAddress?.latLng
            if (pickUpLatLng == null) {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.a(pickUpLatLng)
                }
            }
        })

    /**
     * Same pattern as the tracking-order source, but it reads the order being prepared
     * (lastPlace).
     */
    private val preparingOrderPickUpLocation: n<LatLng>
        get() = n.f(q<LatLng> { emitter ->
            val pickUpAddress = ordersRepository.lastPlace
            val pickUpLatLng = pickUpAddress?.latLng
            if (pickUpLatLng == null) {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.a(pickUpLatLng)
                }
            }
        })

    /**
     * Tracking-order location first, preparing-order location second.
     */
    private val orderPickUpLocation: n<LatLng>
        get() = currentTrackingOrderPickUpLocation.y(preparingOrderPickUpLocation)

    // Last known device location, else the order's pick-up location, else an empty value.
    private val lastKnownOrOrderPickUpLocation: c0<Optional<LatLng>>
        get() = locationRepository.getLastKnownLocation(LOCATION_TIMEOUT_MS)
            .R()
            .q(e.a.q0.a_2.c())
            .p(LocationToLatLngMapper)
            .r(orderPickUpLocation)
            .p(LatLngToOptionalMapper)
            .z(c0.x(Optional.empty()))

    override fun getPromoCards(): c0<PromoCardsEntity> {
        return promoRepository.getPromoCards()
    }

    override fun clearPromoCards(): b_2 {
        return promoRepository.refreshPromoCards()
    }

    override fun applyPromoCode(promoCode: String): b_2 {
        return promoRepository.deactivateCoupon(promoCode)
    }

    override fun removePromoCode(promoCode: String): b_2 {
        return promoRepository.activateCoupon(promoCode)
    }

    override fun getCouponsByPromoCode(promoCode: String): c0<List<CouponEntity>> {
        return promoRepository.getCoupons(promoCode)
    }

    override fun enterCoupon(promoCode: String): c0<EnterCouponResult> {
        // it.value is the chosen location. When no location was found, it is the value of
        // Optional.empty(), and the repository must handle that.
        return lastKnownOrOrderPickUpLocation
            .r(e.a.k0.n<Optional<LatLng>, c0<EnterCouponResult>> { promoRepository.enterCoupon(it.value, promoCode) })
    }

    override fun getPromoEstimate(): c0<ReferralInfo> {
        return lastKnownOrOrderPickUpLocation
            .r(e.a.k0.n<Optional<LatLng>, c0<ReferralInfo>> { promoRepository.getNearestCoupon(it.value) })
    }

    override fun getNearbyCoupons(): c0<List<CouponEntity>> {
        return lastKnownOrOrderPickUpLocation
            .r(e.a.k0.n<Optional<LatLng>, c0<List<CouponEntity>>> { promoRepository.getCouponsNear(it.value) })
    }

    companion object {
        /**
         * 1 second, so 1000 ms, given to getLastKnownLocation.
         */
        private val LOCATION_TIMEOUT_MS: Long = TimeUnit.SECONDS.toMillis(1)
    }
}
